/*
 * Holds the DataReqService that Spring injects, so code holding the context reaches the service
 * through this component; the setter lets it be replaced by hand.
 */
package com.tj.solar.controller;

import com.tj.solar.service.DataReqService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SolarController {

    @Autowired
    DataReqService dataReqServiceImpl;

	public DataReqService getDataReqServiceImpl() {
		return dataReqServiceImpl;
	}

    public void setDataReqServiceImpl(DataReqService dataReqServiceImpl) {
        this.dataReqServiceImpl = dataReqServiceImpl;
    }
}
