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
import org.apache.lucene.util.Version;
import org.junit.Test;

public class RplsAnalyzerTest {

    static List<String> terms(TokenStream stream) throws IOException {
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
        assertEquals(Arrays.asList("run", "fox", "jump", "dog"), terms(analyzer, "The running foxes and the jumping dogs"));
        assertEquals("English", analyzer.env);
        assertEquals("RplsAnalyzer(English)", analyzer.toString());
    }

    @Test
    public void stopWordArrayIsApplied() throws IOException {
        RplsAnalyzer analyzer = new RplsAnalyzer(Version.LUCENE_30, "Finnish", new String[]{"ja"});
        assertEquals(Arrays.asList("talo", "talo"), terms(analyzer, "talossa ja taloissa"));
    }

    @Test
    public void withoutStopWordsEveryWordIsKept() throws IOException {
        RplsAnalyzer analyzer = new RplsAnalyzer(Version.LUCENE_30, "German");
        assertEquals(Arrays.asList("die", "haus", "und", "die", "katz"), terms(analyzer, "Die Häuser und die Katzen"));
    }

    @Test
    public void reusableTokenStreamServesTextsInTurn() throws IOException {
        RplsAnalyzer analyzer = new RplsAnalyzer(Version.LUCENE_30, "English");
        assertEquals(Arrays.asList("run", "fox"), terms(analyzer.reusableTokenStream("body", new StringReader("running foxes"))));
        assertEquals(Arrays.asList("jump", "dog"), terms(analyzer.reusableTokenStream("body", new StringReader("jumping dogs"))));
    }

    @Test
    public void rebindingAVarChangesExistingInstances() {
        RplsAnalyzer analyzer = new RplsAnalyzer(Version.LUCENE_30, "English");
        Var gap = RT.var("talvelin.RplsAnalyzer", "-getPositionIncrementGap");
        try {
            gap.bindRoot(new AFn() {
                public Object invoke(Object self, Object fieldName) {
                    return 100;
                }
            });
            assertEquals(100, analyzer.getPositionIncrementGap("body"));
        } finally {
            gap.unbindRoot();
        }
        assertEquals(0, analyzer.getPositionIncrementGap("body"));
    }

    @Test
    public void unboundInitAndMainThrow() {
        UnsupportedOperationException main = assertThrows(UnsupportedOperationException.class, () -> RplsAnalyzer.main(new String[0]));
        assertEquals("talvelin.RplsAnalyzer/-main not defined", main.getMessage());
        Var init = RT.var("talvelin.RplsAnalyzer", "-init");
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
