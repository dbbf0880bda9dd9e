/*
 * Configures the Spring context: imports XML bean definitions from the classpath, scans
 * com.tj.solar for annotated components, and declares a DataReqService bean.
 */
package com.tj.solar.configuration;

import com.tj.solar.service.DataReqService;
import com.tj.solar.service.DataReqServiceImpl;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.ImportResource;

@Configuration
@ImportResource("META-INF/spring/applicationContext.xml")
@ComponentScan("com.tj.solar")
public class SpringConfiguration {
	
	@Bean
	public DataReqService getDataReqService(){		
		return new DataReqServiceImpl();
	}
	
	
}
