/*
 * Checks RplsAnalyzer at two levels: the terms its token streams yield for short texts in several
 * languages, and its use for indexing and querying a Lucene index. Two further tests rebind or
 * unbind Vars in the talvelin.RplsAnalyzer namespace and undo the change in finally blocks, so
 * later tests still see the original functions.
 */
package talvelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import clojure.lang.AFn;
import clojure.lang.RT;
import clojure.lang.Var;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.tokenattributes.TermAttribute;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.store.RAMDirectory;
import org.apache.lucene.util.Version;
import org.junit.Test;

public class RplsAnalyzerTest {

    static List<String> terms(TokenStream stream) throws IOException {
        // The same attribute object is refilled by each incrementToken, so reading it inside the
        // loop gives each token's text in order.
        TermAttribute term = stream.addAttribute(TermAttribute.class);
        List<String> out = new ArrayList<String>();
        while (stream.incrementToken()) {
            out.add(term.term());
        }
        return out;
    }

    static List<String> terms(RplsAnalyzer analyzer, String text) throws IOException {
        return terms(analyzer.tokenStream("body", new StringReader(text)));
    }

    @Test
    public void stopWordSetIsAppliedAndStateKept() throws IOException {
        RplsAnalyzer analyzer = new RplsAnalyzer(Version.LUCENE_30, "English", new HashSet<String>(Arrays.asList("the", "and")));
        // Capitalized The is dropped like the, so the listed stop words are matched after
        // lowercasing; running, foxes, jumping and dogs stem to run, fox, jump and dog.
        assertEquals(Arrays.asList("run", "fox", "jump", "dog"), terms(analyzer, "The running foxes and the jumping dogs"));
        // env holds the language name that -init returned as state.
        assertEquals("English", analyzer.env);
        assertEquals("RplsAnalyzer(English)", analyzer.toString());
    }

    @Test
    public void stopWordArrayIsApplied() throws IOException {
        RplsAnalyzer analyzer = new RplsAnalyzer(Version.LUCENE_30, "Finnish", new String[]{"ja"});
        // Both inflected forms stem to talo, and ja from the array is dropped.
        assertEquals(Arrays.asList("talo", "talo"), terms(analyzer, "talossa ja taloissa"));
    }

    @Test
    public void withoutStopWordsEveryWordIsKept() throws IOException {
        RplsAnalyzer analyzer = new RplsAnalyzer(Version.LUCENE_30, "German");
        // With no stop-word set, die and und stay; the expected haus shows Häuser lowercased,
        // stemmed and its umlaut dropped.
        assertEquals(Arrays.asList("die", "haus", "und", "die", "katz"), terms(analyzer, "Die Häuser und die Katzen"));
    }

    @Test
    public void reusableTokenStreamServesTextsInTurn() throws IOException {
        RplsAnalyzer analyzer = new RplsAnalyzer(Version.LUCENE_30, "English");
        assertEquals(Arrays.asList("run", "fox"), terms(analyzer.reusableTokenStream("body", new StringReader("running foxes"))));
        // The second call with a new reader yields only the new text's terms, with nothing left
        // over from the first.
        assertEquals(Arrays.asList("jump", "dog"), terms(analyzer.reusableTokenStream("body", new StringReader("jumping dogs"))));
    }

    /**
     * Each body adds another value to the same multi-valued body field.
     */
    static Document document(String... bodies) {
        Document document = new Document();
        for (String body : bodies) {
            document.add(new Field("body", body, Field.Store.YES, Field.Index.ANALYZED));
        }
        return document;
    }

    @Test
    public void indexAndSearchThroughLucene() throws Exception {
        RplsAnalyzer analyzer = new RplsAnalyzer(Version.LUCENE_30, "English");
        RAMDirectory directory = new RAMDirectory();
        IndexWriter writer = new IndexWriter(directory, analyzer, true, IndexWriter.MaxFieldLength.UNLIMITED);
        writer.addDocument(document("A dog sleeps"));
        writer.addDocument(document("The fox", "was running"));
        writer.close();
        IndexSearcher searcher = new IndexSearcher(directory, true);
        ScoreDoc[] hits = searcher.search(new QueryParser(Version.LUCENE_30, "body", analyzer).parse("run"), 10).scoreDocs;
        // Only the second document matches, because running was indexed as run.
        assertEquals(1, hits.length);
        // getValues keeps values in the order they were added, so index 1 is the second one.
        assertEquals("was running", searcher.doc(hits[0].doc).getValues("body")[1]);
        searcher.close();
    }

    @Test
    public void rebindingAVarChangesExistingInstances() {
        RplsAnalyzer analyzer = new RplsAnalyzer(Version.LUCENE_30, "English");
        // The analyzer was built before this rebinding but still picks up the new root, so the
        // method reads the Var on each call.
        Var gap = RT.var("talvelin.RplsAnalyzer", "-getPositionIncrementGap");
        try {
            gap.bindRoot(new AFn() {
                public Object invoke(Object self, Object fieldName) {
                    return 100;
                }
            });
            assertEquals(100, analyzer.getPositionIncrementGap("body"));
        } finally {
            // Unbinding removes the override, and the next assertion expects the gap to be back at
            // 0.
            gap.unbindRoot();
        }
        assertEquals(0, analyzer.getPositionIncrementGap("body"));
    }

    @Test
    public void unboundInitAndMainThrow() {
        // With no -main function bound, main throws, and the message names the Var.
        UnsupportedOperationException main = assertThrows(UnsupportedOperationException.class, () -> RplsAnalyzer.main(new String[0]));
        assertEquals("talvelin.RplsAnalyzer/-main not defined", main.getMessage());
        Var init = RT.var("talvelin.RplsAnalyzer", "-init");
        // The root is saved first so the finally block can put it back, because other tests build
        // analyzers and need -init bound.
        Object root = init.getRawRoot();
        init.unbindRoot();
        try {
            UnsupportedOperationException e = assertThrows(UnsupportedOperationException.class, () -> new RplsAnalyzer(Version.LUCENE_30, "English"));
            assertEquals("talvelin.RplsAnalyzer/-init not defined", e.getMessage());
        } finally {
            init.bindRoot(root);
        }
    }
}
