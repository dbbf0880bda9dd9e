/*
 * Processes one pending request inside a Spring transaction. It decrypts the stored search URL and
 * rewrites its field list, host and row count. It then fetches the JSON results, writes each
 * document's adId to a CSV file, inserts a DataReqQueue row, and reports the request as done to
 * the status service. The steps run in that order, so a failure while fetching, parsing the count
 * or writing the file throws before the row is saved or the status is sent.
 */
package com.tj.solar.service;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tj.solar.bean.DataInfoBean;
import com.tj.solar.dao.DataReqDao;
import com.tj.solar.domain.DataReqQueue;
import com.tj.solar.utils.CommonUtils;
import com.tj.solar.utils.EncDec;
import com.tj.solar.utils.PropertyFileReader;
import com.tj.solar.utils.StringUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.util.Date;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class DataReqServiceImpl implements DataReqService {

	private static final Logger log = Logger.getLogger(DataReqServiceImpl.class);

	@Autowired
	public DataReqDao dataReqDao;

	@Override
	public void saveData(DataInfoBean dataBean,String objectKey) throws Exception {

		// The decrypted value is the full search URL that modifyUrl then rewrites.
		String solarUrl = EncDec
				.decryptWithSlashAndPlus(dataBean.getSolarQuery());
		solarUrl = modifyUrl(solarUrl,dataBean.getDataCount());
		String jsonData = CommonUtils.sendGet(solarUrl);
		// The row is built before the file so the CSV takes its name from the row's adIdFile,
		// linking the saved row to the file.
		DataReqQueue dataReq = createDataReqObject(dataBean);
		createDataReqAdIDFile(jsonData, dataReq.getAdIdFile());
		dataReqDao.saveData(dataReq);
        System.out.println("object Key : "+objectKey);
		// The object key is appended as is to mark that pending request with status y.
		CommonUtils.sendGet(PropertyFileReader.getValue("mongoConnectUrl")+"updateRequestStatus.html?status=y&id="+objectKey);
		log.info("Mongo DB updated");
	}

	/**
	 * A solarUrl that fails the isNotNull check is returned untouched.
	 */
	private String modifyUrl(String solarUrl, String count) {
		if(StringUtils.isNotNull(solarUrl)){
			// Every literal "*,score" becomes "adId", so each returned document carries the adId
			// that the CSV writer reads.
			solarUrl = solarUrl.replace("*,score", "adId");
			// Only the first match of each example host is swapped for solrHost; replaceFirst
			// treats its first argument as a regex, so each dot matches any character.
			solarUrl = solarUrl.replaceFirst("fullresume.search.example",
					PropertyFileReader.getValue("solrHost"));
			solarUrl = solarUrl.replaceFirst("sixresume.search.example",
					PropertyFileReader.getValue("solrHost"));
			// An empty or "0" count keeps the URL's own rows value; otherwise every rows=N is
			// replaced, e.g. "rows=10" with count "500" becomes "rows=500".
			if (StringUtils.isNotNull(count)&& !"0".equals(count)) {
				solarUrl = solarUrl.replaceAll("rows=\\d+", "rows=" + count);
			}
		}
		System.out.println(solarUrl);
		log.info("solar url: "+solarUrl);
		return solarUrl;
	}

	/**
	 * Expects a body shaped like {"response":{"docs":[{"adId":...}]}}. A missing response or docs
	 * key throws before the file is opened.
	 */
	private void createDataReqAdIDFile(String jsonData, String adIdFile) throws IOException {
		String filePath = PropertyFileReader.getValue("fileCreatePath");
		JsonParser parser = new JsonParser();
		JsonObject jsonObject = (JsonObject) parser.parse(new StringReader(
				jsonData));
		JsonObject asJsonObject = jsonObject.getAsJsonObject("response");
		JsonArray asJsonArray = asJsonObject.getAsJsonArray("docs");
		// The path is plain concatenation, so fileCreatePath must end with a separator.
		filePath = filePath + adIdFile + ".csv";
		File file = new File(filePath);
		// FileWriter truncates an existing file with the same name.
		BufferedWriter bf = new BufferedWriter(new FileWriter(file));
		for (JsonElement doc : asJsonArray) {
		    JsonObject targetObject = doc.getAsJsonObject();
		    // Each document must carry adId; one id is written per line.
		    String adId = targetObject.get("adId").getAsString();
		    bf.write(adId+"\n");
			bf.flush();
		}
		bf.close();
		log.info("data file created  with name :"+filePath);
	}

	/**
	 * Returns null for a null bean, and saveData then fails when it reads getAdIdFile.
	 */
	private DataReqQueue createDataReqObject(DataInfoBean dataBean) {
		DataReqQueue dataReq = null;
		if (dataBean != null) {
			dataReq = new DataReqQueue();
			if (StringUtils.isNotNull(dataBean.getDataCount())) {
				// Long.valueOf throws NumberFormatException on a non-numeric count, which ends
				// saveData before any file is written.
				dataReq.setDataCount(Long.valueOf(dataBean.getDataCount()));
			}
			dataReq.setFields(dataBean.getFields());
			dataReq.setReqBy(dataBean.getUserId());
			dataReq.setReqDate(dataBean.getDate());
			dataReq.setReqDesc(dataBean.getFileName());
			dataReq.setAdIdFile(CommonUtils.CreateFileName(dataBean.getUserId(),
					dataBean.getFileName(), dataBean.getDate()));
			dataReq.setFileCreateTime(new Date());
		}
		return dataReq;
	}

	public DataReqQueue getData(long id) {
		return dataReqDao.getData(id);
	}

}
