/*
 * Builds an in-memory Lucene index from the command-line texts and runs one query against it.
 * Indexing and query parsing share one RplsAnalyzer, so query words are stemmed the way the
 * indexed words were.
 */
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.store.RAMDirectory;
import org.apache.lucene.util.Version;

import talvelin.RplsAnalyzer;

/**
 * Indexes each DOC with RplsAnalyzer and prints those that match QUERY.
 * Usage: Search LANGUAGE QUERY DOC...
 */
public class Search {
    public static void main(String[] args) throws Exception {
        if (args.length < 3) {
            System.err.println("usage: Search LANGUAGE QUERY DOC...");
            System.exit(1);
        }
        RplsAnalyzer analyzer = new RplsAnalyzer(Version.LUCENE_30, args[0]);
        // Prints the analyzer's text form, such as RplsAnalyzer(English).
        System.out.println(analyzer);
        RAMDirectory directory = new RAMDirectory();
        // The true flag creates a new index, and UNLIMITED keeps every token of long texts.
        IndexWriter writer = new IndexWriter(directory, analyzer, true, IndexWriter.MaxFieldLength.UNLIMITED);
        for (int i = 2; i < args.length; i++) {
            Document document = new Document();
            document.add(new Field("body", args[i], Field.Store.YES, Field.Index.ANALYZED));
            writer.addDocument(document);
        }
        // Closing commits the added documents, so the searcher opened afterwards sees them.
        writer.close();
        Query query = new QueryParser(Version.LUCENE_30, "body", analyzer).parse(args[1]);
        IndexSearcher searcher = new IndexSearcher(directory, true);
        // Asking for args.length hits is more than the args.length - 2 documents, so every match
        // is printed.
        ScoreDoc[] hits = searcher.search(query, args.length).scoreDocs;
        for (ScoreDoc hit : hits) {
            System.out.println(searcher.doc(hit.doc).get("body"));
        }
        if (hits.length == 0) {
            System.out.println("no match");
        }
        searcher.close();
    }
}
