package org.lanrovo.connectors.filesystem.adapters;

import java.io.BufferedWriter;
import java.io.InputStream;

import org.apache.servicemix.nmr.api.Exchange;
import org.apache.servicemix.nmr.api.Message;

public interface IFileAdapter {

	/**
	 * These string values are the keys themselves, so renaming one changes the key under which the
	 * value is stored and looked up.
	 */
	public final static String FILE_NAME_PROPERTY = "spagic.filename";
	
	public final static String FILE_PATH_PROPERTY = "spagic.filepath";

	/**
	 * Based on the content of the exchange and its inOut message,
	 * returns the name for the output file
	 */
	public String getOutputFileName(Exchange exchange, Message inOutMessage);
	
	/**
	 * Writes the content of messageHolder for this exchange to the given writer; any failure
	 * reaches the caller as a checked Exception.
	 */
	public void writeMessage(Exchange exchange, Message messageHolder, BufferedWriter writer) throws Exception;

	
	/**
	 * Based the specific logic of each adapter, reads the file 
	 * and fills the inOut message with data
	 */
	public void readFile(Exchange exchange, Message inMessageHolder, InputStream input, String inputFileName) throws Exception;
	
	

}
