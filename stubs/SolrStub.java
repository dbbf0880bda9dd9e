/*
 * Stand-in for Solr (setting solrHost), which is not on this machine. It indexes a JSON array of
 * flat documents in memory with Lucene and answers GET .../select?q=Q&rows=N&fl=F1,F2 (Q in Lucene
 * syntax, 400 where it does not parse) in Solr's shape {"response":{"numFound":N,"start":0,"docs":[...]}}.
 * Start: SolrStub <docs.json> <port>
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.StoredField;
import org.apache.lucene.document.TextField;
import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.queryparser.classic.ParseException;
import org.apache.lucene.queryparser.classic.QueryParser;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.store.ByteBuffersDirectory;

public class SolrStub {

	public static HttpServer start(String file, int port) throws IOException {
		JsonArray docs = JsonParser.parseString(Files.readString(Path.of(file))).getAsJsonArray();
		ByteBuffersDirectory directory = new ByteBuffersDirectory();
		StandardAnalyzer analyzer = new StandardAnalyzer();
		try (IndexWriter writer = new IndexWriter(directory, new IndexWriterConfig(analyzer))) {
			for (int i = 0; i < docs.size(); i++) {
				Document document = new Document();
				document.add(new StoredField("_i", i));
				for (Map.Entry<String, JsonElement> field : docs.get(i).getAsJsonObject().entrySet()) {
					// Every field is indexed as analysed text from its string form, whereas Solr
					// indexes each field by its schema type.
					document.add(new TextField(field.getKey(), field.getValue().getAsString(), Field.Store.NO));
				}
				writer.addDocument(document);
			}
		}
		IndexSearcher searcher = new IndexSearcher(DirectoryReader.open(directory));
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", exchange -> {
			Map<String, String> params = RequestServiceStub.params(exchange);
			Query query;
			try {
				query = new QueryParser("adId", analyzer).parse(params.getOrDefault("q", "*:*"));
			} catch (ParseException e) {
				RequestServiceStub.send(exchange, 400, e.getMessage());
				return;
			}
			int rows = Integer.parseInt(params.getOrDefault("rows", "10"));
			// Names in fl are matched literally, so "*" and "score" select nothing here, while
			// Solr returns all stored fields and the score.
			List<String> fl = params.containsKey("fl") ? Arrays.asList(params.get("fl").split(",")) : null;
			JsonArray found = new JsonArray();
			for (ScoreDoc hit : searcher.search(query, rows).scoreDocs) {
				int i = searcher.storedFields().document(hit.doc).getField("_i").numericValue().intValue();
				JsonObject doc = new JsonObject();
				for (Map.Entry<String, JsonElement> field : docs.get(i).getAsJsonObject().entrySet()) {
					if (fl == null || fl.contains(field.getKey())) {
						doc.add(field.getKey(), field.getValue());
					}
				}
				found.add(doc);
			}
			JsonObject response = new JsonObject();
			response.addProperty("numFound", searcher.count(query));
			// Always 0: start is never read, whereas Solr skips that many hits.
			response.addProperty("start", 0);
			response.add("docs", found);
			JsonObject answer = new JsonObject();
			answer.add("response", response);
			RequestServiceStub.send(exchange, 200, answer.toString());
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(args[0], Integer.parseInt(args[1]));
	}
}
