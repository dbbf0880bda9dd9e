/*
 * Integration test of DataExecutorMain.dataPopCall: the Spring context and the Solr stub start
 * once per class, each test serves its own encrypted requests through a request-service stub, runs
 * one export pass, then checks DATAREQ_QUEUE rows, the CSV files of AD IDs and which requests stay
 * pending. The table is emptied before and the request service stopped after each test.
 */
package com.tj.solar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.tj.solar.configuration.SpringConfiguration;
import com.tj.solar.controller.SolarController;
import com.tj.solar.domain.DataReqQueue;
import com.tj.solar.utils.CommonUtils;
import com.tj.solar.utils.PropertyFileReader;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Timestamp;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.sql.DataSource;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

import stubs.RequestServiceStub;
import stubs.SolrStub;

public class DataExecutorMainTest {

	private static ApplicationContext appContext;
	private static JdbcTemplate jdbc;
	private static HttpServer solr;
	private HttpServer requestService;

	@BeforeClass
	public static void startContextAndSolr() throws IOException {
		appContext = new AnnotationConfigApplicationContext(SpringConfiguration.class);
		jdbc = new JdbcTemplate(appContext.getBean(DataSource.class));
		// solrHost must have the form host:port; the stub listens on the part after the colon.
		solr = SolrStub.start("stubs/docs.json", Integer.parseInt(PropertyFileReader.getValue("solrHost").split(":")[1]));
	}

	@AfterClass
	public static void stopSolr() {
		solr.stop(0);
	}

	@Before
	public void clearQueue() {
		// Emptied so lookups by REQ_BY and row counts see only this test's rows.
		jdbc.update("DELETE FROM DATAREQ_QUEUE");
	}

	@After
	public void stopRequestService() {
		// Null in tests that start no request service, since JUnit builds a new instance per test.
		if (requestService != null) {
			requestService.stop(0);
		}
	}

	@Test
	public void exportsEachPendingRequest() throws Exception {
		// hr1 asks for 2 of the four java matches; hr2 asks for 5 with rows=1, yet all three
		// mumbai matches are expected.
		startRequestService(request("hr1", "java", "2", "skills:java", 10), request("hr2", "mumbai", "5", "city:mumbai", 1));
		DataExecutorMain.dataPopCall(appContext);

		Map<String, Object> java = row("hr1");
		assertEquals("java", java.get("REQ_DESC"));
		assertEquals(2L, java.get("DATA_COUNT"));
		assertEquals("name", java.get("FIELDS"));
		// The request's date string is expected both here and as the file name's 20261210160449
		// suffix.
		assertEquals(Timestamp.valueOf("2026-12-10 16:04:49"), java.get("REQ_DATE"));
		assertEquals("hr1_java_20261210160449", java.get("AD_ID_FILE"));
		List<String> javaIds = adIds(java);
		assertEquals(2, javaIds.size());
		assertTrue(Set.of("AD1001", "AD1002", "AD1003", "AD1004").containsAll(javaIds));
		assertEquals(Set.of("AD1005", "AD1006", "AD1007"), new HashSet<>(adIds(row("hr2"))));
		// An empty set means each request's "s" was set to "y" through the stub's update call.
		assertEquals(Set.of(), pending());
	}

	@Test
	public void getDataReturnsStoredRow() {
		// Inserted directly, so getData is checked without an export pass.
		jdbc.update("INSERT INTO DATAREQ_QUEUE (REQ_BY, REQ_DESC, DATA_COUNT, AD_ID_FILE) VALUES ('hr3', 'stored', 7, 'hr3_stored')");
		long id = jdbc.queryForObject("SELECT REQ_ID FROM DATAREQ_QUEUE", Long.class);
		DataReqQueue stored = appContext.getBean(SolarController.class).getDataReqServiceImpl().getData(id);
		assertEquals("hr3_stored", stored.getAdIdFile());
		assertEquals(7, stored.getDataCount());
	}

	@Test
	public void zeroOrEmptyCountKeepsQueryRows() throws Exception {
		// Counts of "0" and "" are expected to fall back to the query's rows: 1 and 3 IDs.
		startRequestService(request("hr4", "zero", "0", "skills:java", 1), request("hr5", "empty", "", "skills:java", 3));
		DataExecutorMain.dataPopCall(appContext);
		assertEquals(1, adIds(row("hr4")).size());
		assertEquals(3, adIds(row("hr5")).size());
	}

	@Test
	public void requestServiceDownStoresNothing() {
		// Nothing listens on the request-service port, so the pass must return without throwing
		// and store no row.
		DataExecutorMain.dataPopCall(appContext);
		assertEquals(0, (int) jdbc.queryForObject("SELECT COUNT(*) FROM DATAREQ_QUEUE", Integer.class));
	}

	@Test
	public void failedSearchIsSkippedAndStaysPending() throws Exception {
		// The unbalanced parenthesis makes SolrStub answer 400; hr6 gets no row and stays pending
		// as r1 while hr7 is still exported.
		startRequestService(request("hr6", "broken", "2", "skills:(java", 10), request("hr7", "sales", "2", "skills:sales", 10));
		DataExecutorMain.dataPopCall(appContext);
		assertEquals(List.of("hr7"), jdbc.queryForList("SELECT REQ_BY FROM DATAREQ_QUEUE", String.class));
		assertEquals(Set.of("r1"), pending());
	}

	private void startRequestService(JsonObject... requests) throws IOException {
		JsonObject service = new JsonObject();
		for (int i = 0; i < requests.length; i++) {
			service.add("r" + (i + 1), requests[i]);
		}
		Files.writeString(Path.of("target/requests.json"), service.toString());
		// The stub reads the file once at start; mongoConnectUrl therefore needs an explicit port.
		requestService = RequestServiceStub.start("target/requests.json", URI.create(PropertyFileReader.getValue("mongoConnectUrl")).getPort());
	}

	/**
	 * Builds a pending request (s is "n") whose query URL is AES/ECB-encrypted under encKey and
	 * URL-safe Base64 encoded, the inverse of EncDec.decryptWithSlashAndPlus.
	 */
	private static JsonObject request(String userId, String fileName, String count, String q, int rows) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(PropertyFileReader.getValue("encKey").getBytes(StandardCharsets.UTF_8), "AES"));
		String query = "http://fullresume.search.example/solr/r/select?fl=*,score&rows=" + rows + "&q=" + URLEncoder.encode(q, StandardCharsets.UTF_8);
		return new Gson().toJsonTree(Map.of("userId", userId, "s_file_name", fileName, "s_data_count_required", count, "s_fields", "name", "s", "n",
				"date", "Thu Dec 10 2026 16:04:49 GMT+0000 (UTC)",
				"auto_login_Search_solrQuery", Base64.getUrlEncoder().encodeToString(cipher.doFinal(query.getBytes(StandardCharsets.UTF_8))))).getAsJsonObject();
	}

	private static Map<String, Object> row(String reqBy) {
		return jdbc.queryForMap("SELECT * FROM DATAREQ_QUEUE WHERE REQ_BY = ?", reqBy);
	}

	private static List<String> adIds(Map<String, Object> row) throws IOException {
		// fileCreatePath is joined without a separator, so it must end with one; each CSV line is
		// read as one AD ID.
		return Files.readAllLines(Path.of(PropertyFileReader.getValue("fileCreatePath") + row.get("AD_ID_FILE") + ".csv"));
	}

	private static Set<String> pending() throws IOException {
		// mongoConnectUrl is used as a prefix, so it must end with a slash; the answer's keys are
		// request ids.
		String answer = CommonUtils.sendGet(PropertyFileReader.getValue("mongoConnectUrl") + "getPendingRequest.html");
		return JsonParser.parseString(answer).getAsJsonObject().keySet();
	}
}
