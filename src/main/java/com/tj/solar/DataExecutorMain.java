/*
 * Runs one pass of a batch job. It builds a Spring context from SpringConfiguration, fetches
 * pending requests as JSON from a page under the mongoConnectUrl property, and hands each entry to
 * the DataReqService held by SolarController. Each top-level JSON key is an object key whose value
 * is a map of fields; that map becomes a DataInfoBean before saving. A failed fetch is logged and
 * leaves nothing to process. A failed save is logged for that entry only, and the loop goes on to
 * the next key.
 */
package com.tj.solar;

import com.google.gson.Gson;
import com.tj.solar.bean.DataInfoBean;
import com.tj.solar.configuration.SpringConfiguration;
import com.tj.solar.controller.SolarController;
import com.tj.solar.utils.CommonUtils;
import com.tj.solar.utils.PropertyFileReader;
import com.tj.solar.utils.StringUtils;

import java.util.Date;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public class DataExecutorMain {

	private static final Logger log = Logger.getLogger(DataExecutorMain.class);	
	
	public static void main(String[] args) {
		ApplicationContext appContext = new AnnotationConfigApplicationContext(
				SpringConfiguration.class);
		dataPopCall(appContext);
	}


	
	
	@SuppressWarnings({ "unchecked", "rawtypes", "unused" })
	public static void dataPopCall(ApplicationContext appContext) {
		// The page name is appended with no separator, so the property value must already end with
		// one.
		String mongoReqUrl=PropertyFileReader.getValue("mongoConnectUrl")+"getPendingRequest.html";
		
		String mongoDbResponse=null;
		log.info("mongo connection URL: "+mongoReqUrl);
		try {
			mongoDbResponse=CommonUtils.sendGet(mongoReqUrl );
		} catch (Exception e) {
			log.error("Error in mongo url connection",e);
			e.printStackTrace();
		}
		// mongoDbResponse stays null when sendGet throws, so that case skips the whole loop.
		if(StringUtils.isNotNull(mongoDbResponse)){
			Gson gson=new Gson();
			// Gson reads JSON objects into maps and JSON numbers as Double, so each field must be
			// a JSON string for the String casts in createDataInfoBean to succeed.
			Map<String,Object> fromJson=gson.fromJson(mongoDbResponse, Map.class);	
			Set<String> keySet=fromJson.keySet();
			for (Object key : keySet) {
				Map<String,Object> childMap=(Map<String,Object>) fromJson.get(key);	
				DataInfoBean dataBean=createDataInfoBean(childMap,key.toString());
				// SolarController is a default-scoped component, so this lookup returns the same
				// singleton on every iteration.
				SolarController controller = appContext.getBean(SolarController.class);
				try {
					controller.getDataReqServiceImpl().saveData(dataBean,key.toString());
				} catch (Exception e) {
					log.error("Error in data creation of vendor :"+dataBean.getUserId()+"and object key :"+dataBean.getObjKey(),e);
					e.printStackTrace();
				}
			}
		}
		
	}



	/**
	 * Copies the known fields of one pending entry into a DataInfoBean; a missing field becomes
	 * null. The date must match the pattern: weekday abbreviation, month abbreviation, day,
	 * four-digit year and 24-hour time.
	 */
	private static DataInfoBean createDataInfoBean(Map childMap,String objectKey) {
		DataInfoBean diBean=new DataInfoBean();
		diBean.setObjKey(objectKey);
		diBean.setFileName((String)childMap.get("s_file_name"));
		diBean.setDataCount((String)childMap.get("s_data_count_required"));
		diBean.setFields((String)childMap.get("s_fields"));
		diBean.setSolarQuery((String)childMap.get("auto_login_Search_solrQuery"));
		diBean.setUserId((String)childMap.get("userId"));
		diBean.setResultCount((String)childMap.get("s_result_count"));
		diBean.setStatusFlag((String)childMap.get("s"));
		String strDate=(String)childMap.get("date");
		String dateFormat="E MMM dd yyyy HH:mm:ss";
		Date parsedDate=CommonUtils.parseDateIntoFormat(strDate,dateFormat);
		diBean.setDate(parsedDate);
		return diBean;
	}

}
