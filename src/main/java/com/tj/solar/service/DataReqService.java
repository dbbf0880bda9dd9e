/*
 * Declares saving one pending request under its object key, and lookup of a saved request by id.
 */
package com.tj.solar.service;

import com.tj.solar.bean.DataInfoBean;
import com.tj.solar.domain.DataReqQueue;

public interface DataReqService {
	
	public void saveData(DataInfoBean dataBean,String objectKey) throws Exception;
	
	public DataReqQueue getData(long id);

}
