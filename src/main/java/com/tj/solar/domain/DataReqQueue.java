/*
 * Maps one data request to a row of DATAREQ_QUEUE. A row records who asked, a description, how
 * many records, the name of the generated id file, the requested fields and two timestamps. The
 * JPA annotations sit on the getters, so the provider reads and writes each column through its
 * getter and setter pair.
 */
package com.tj.solar.domain;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "DATAREQ_QUEUE" )
public class DataReqQueue  implements Serializable {

	private static final long serialVersionUID = -2370156521072535127L;
	 /**
	  * Database-generated identity key; a new object holds 0 until the provider assigns the
	  * generated value.
	  */
	 private long reqId;
     private String reqBy;
     private String reqDesc;
     /**
      * The column is not nullable, so a request without a count is stored as 0.
      */
     private long dataCount;
     private String adIdFile;
     private String fields;
     private Date reqDate;
     private Date fileCreateTime;

    /**
     * No-argument constructor used by JPA when loading rows.
     */
    public DataReqQueue() {
    }

    /**
     * Leaves fields and both timestamps null; those columns are nullable.
     */
    public DataReqQueue(long reqId, String reqBy, String reqDesc, long dataCount, String adIdFile) {
       this.reqId = reqId;
       this.reqBy = reqBy;
       this.reqDesc = reqDesc;
       this.dataCount = dataCount;
       this.adIdFile = adIdFile;
    }
    
    public DataReqQueue(long reqId, String reqBy, String reqDesc, long dataCount, String adIdFile,String fields,Date reqDate,Date fileCreateTime) {
        this.reqId = reqId;
        this.reqBy = reqBy;
        this.reqDesc = reqDesc;
        this.dataCount = dataCount;
        this.adIdFile = adIdFile;
        this.fields = fields;
        this.reqDate = reqDate;
        this.fileCreateTime = fileCreateTime;
     }

    @Id
    @GeneratedValue(strategy=GenerationType.IDENTITY)

    @Column(name="REQ_ID", unique=true, nullable=false)
    public long getReqId() {
        return this.reqId;
    }
    
    public void setReqId(long reqId) {
        this.reqId = reqId;
    }

    
    /**
     * Not nullable, at most 32 characters; it receives the requesting user id.
     */
    @Column(name="REQ_BY", nullable=false, length=32)
    public String getReqBy() {
        return this.reqBy;
    }
    
    public void setReqBy(String reqBy) {
        this.reqBy = reqBy;
    }

    
    /**
     * Not nullable, at most 64 characters; it receives the request's file name.
     */
    @Column(name="REQ_DESC", nullable=false, length=64)
    public String getReqDesc() {
        return this.reqDesc;
    }
    
    public void setReqDesc(String reqDesc) {
        this.reqDesc = reqDesc;
    }

    
    @Column(name="DATA_COUNT", nullable=false)
    public long getDataCount() {
        return this.dataCount;
    }
    
    public void setDataCount(long dataCount) {
        this.dataCount = dataCount;
    }

    
    /**
     * Not nullable, at most 128 characters; it holds the CSV name without its .csv extension.
     */
    @Column(name="AD_ID_FILE", nullable=false, length=128)
    public String getAdIdFile() {
        return this.adIdFile;
    }
    
    public void setAdIdFile(String adIdFile) {
        this.adIdFile = adIdFile;
    }

    
    /**
     * Nullable, at most 128 characters; it is copied from the request's fields value.
     */
    @Column(name="FIELDS", length=128)
    public String getFields() {
        return this.fields;
    }
    
    public void setFields(String fields) {
        this.fields = fields;
    }

    /**
     * Stored as a full timestamp; it holds the date parsed from the pending request.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name="REQ_DATE", length=26)
    public Date getReqDate() {
        return this.reqDate;
    }
    
    public void setReqDate(Date reqDate) {
        this.reqDate = reqDate;
    }

    /**
     * Set to the moment the service builds the row, just before the CSV is written.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name="FILE_CREATE_TIME", length=26)
    public Date getFileCreateTime() {
        return this.fileCreateTime;
    }
    
    public void setFileCreateTime(Date fileCreateTime) {
        this.fileCreateTime = fileCreateTime;
    }

}
