/*
 * A remote interface that extends RmiFile for working with a DBF table. It covers the safety and
 * access-mode settings, creating the file from a header plus index tag information, packing,
 * building indexes, and deleting, querying and writing records. The record operations take and
 * return set objects from hec.io.dbf, so each call carries a batch rather than a single row.
 * Failures from the codebase library surface as its checked Error4 exception types next to
 * IOException.
 */
package hec.csinterface;

import hec.io.dbf.DBFHeader;
import hec.io.dbf.DbfQueryResultSet;
import hec.io.dbf.DbfRecordIndexSet;
import hec.io.dbf.DbfRecordQuery;
import hec.io.dbf.DbfRecordSet;
import hec.io.dbf.DbfResultSet;
import hec.io.dbf.Tag4infoContainer;

public interface RmiDbfFile extends RmiFile {
	void setSafety(boolean safety) throws java.rmi.RemoteException;
	boolean getSafety() throws java.rmi.RemoteException;
	/**
	 * Unlike setSafety, this setter can reject its argument with codebase.Error4usage.
	 */
	void setAccessMode(byte accessMode) throws java.rmi.RemoteException, codebase.Error4usage;
	byte getAccessMode() throws java.rmi.RemoteException;
	/**
	 * A new file needs both its header and its index tag description up front.
	 */
	void createDbfFile(DBFHeader header, Tag4infoContainer tagInfo) 
					throws java.rmi.RemoteException, java.io.IOException, codebase.Error4usage, codebase.Error4unexpected, 
						codebase.Error4field, codebase.Error4message, codebase.Error4file;
	DBFHeader getHeader() throws java.rmi.RemoteException;
	boolean pack() throws java.rmi.RemoteException, java.io.IOException, codebase.Error4usage, codebase.Error4unexpected, 
						codebase.Error4file, codebase.Error4locked, codebase.Error4message, codebase.Error4unique;
	/**
	 * The new index is named by tagName and described by a Tag4infoContainer. A uniqueness
	 * conflict is reported through Error4unique.
	 */
	boolean createIndex(String tagName, Tag4infoContainer tagInfo) throws java.rmi.RemoteException, java.io.IOException, 
					codebase.Error4message, codebase.Error4usage, codebase.Error4unexpected, codebase.Error4unique, codebase.Error4file;
	/**
	 * Deletion is addressed by record indices, while queryRecords and writeRecords take a query
	 * object and a record set.
	 */
	DbfResultSet deleteRecords(DbfRecordIndexSet recIndices) throws java.io.IOException, codebase.Error4usage, 
				codebase.Error4unexpected, codebase.Error4message, codebase.Error4field, codebase.Error4file,
				codebase.Error4tagName, codebase.Error4locked, codebase.Error4tagName, codebase.Error4unique, codebase.Error4entry;
	DbfQueryResultSet queryRecords(DbfRecordQuery fieldsToQuery) 
					throws java.io.IOException, codebase.Error4usage, codebase.Error4unexpected, 
					codebase.Error4message, codebase.Error4field, codebase.Error4file,
					codebase.Error4tagName, codebase.Error4locked, codebase.Error4tagName, codebase.Error4unique, codebase.Error4entry;
	hec.io.dbf.r writeRecords(DbfRecordSet records) 
					throws java.io.IOException, codebase.Error4usage, codebase.Error4unexpected, 
					codebase.Error4message, codebase.Error4field, codebase.Error4file,
					codebase.Error4tagName, codebase.Error4locked, codebase.Error4tagName, codebase.Error4unique, codebase.Error4entry;
}
