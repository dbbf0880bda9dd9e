/*
 * Stores and loads DataReqQueue entities through a JPA EntityManager injected for the solarPU
 * persistence unit.
 */
package com.tj.solar.dao;

import com.tj.solar.domain.DataReqQueue;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class DataReqDaoImpl implements DataReqDao{

	private static final Logger log = Logger.getLogger(DataReqDaoImpl.class);	
	
	    private EntityManager entityManager;
	    
	    @Autowired
	    @PersistenceContext(name="solarPU")
	    public void setEntityManager(EntityManager entityManager) {
	        this.entityManager = entityManager;
	    }

	    public EntityManager getEntityManager() {
	        // Only this getter checks for a missing EntityManager; getData and saveData use the
	        // field directly.
	        if (entityManager == null) throw new IllegalStateException("EntityManager has not been set on DAO before usage");
	        return entityManager;
	    }
	    
		@Override
		public DataReqQueue getData(long id) {
			return entityManager.find(DataReqQueue.class, id);
		}
		@Override
		public void saveData(DataReqQueue data) {
			// This class declares no transaction of its own; the insert is committed through the
			// transaction of the @Transactional service that calls it.
			entityManager.persist(data);
			System.out.println("data Id : "+data.getReqId());
			log.info("data save for Id: "+data.getReqId());
		}

}
