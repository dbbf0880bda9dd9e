/*
 * Declares lookup by id and saving of DataReqQueue rows.
 */
package com.tj.solar.dao;

import com.tj.solar.domain.DataReqQueue;

public interface DataReqDao {
	DataReqQueue getData(long id);

	void saveData(DataReqQueue data);
}
