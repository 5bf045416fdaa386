package org.lanrovo.connectors.filesystem.adapters;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;

import org.apache.servicemix.nmr.api.Exchange;
import org.apache.servicemix.nmr.api.Message;

/**
 * Binary file adapter. It reads a file and sends it as an exchange attachment,
 * setting the body to a "<FILE>fileName</FILE>" constant. This could be retrieved
 * as an input stream from the exchange attachment.
 * Writing messages as binary files is not supported.
 *
 */
public class BinaryFileAdapter implements IFileAdapter{
	/* (non-Javadoc)
	 * @see org.lanrovo.connectors.filesystem.adapters.IFileAdapter#getOutputFileName(org.apache.servicemix.nmr.api.Exchange, org.apache.servicemix.nmr.api.Message)
	 */
	@Override
	public String getOutputFileName(Exchange exchange, Message in) {
		//-- First check for filename in the message
		String fileName = null;
		fileName=(String)in.getHeader(FILE_NAME_PROPERTY);
		//-- If not found -- look for the property
		if (fileName == null){
			fileName=(String) exchange.getProperty(FILE_NAME_PROPERTY);
		} //-- End if of no header spagic filename
		// Null when neither the header nor the exchange property holds a name.
		return fileName;
	}
	/* (non-Javadoc)
	 * @see org.lanrovo.connectors.filesystem.adapters.IFileAdapter#writeMessage(org.apache.servicemix.nmr.api.Exchange, org.apache.servicemix.nmr.api.Message, java.io.BufferedWriter)
	 */
	@Override
	public void writeMessage(Exchange exchange, Message in, BufferedWriter bw) throws Exception {
		// Only reading is supported; writing with this adapter always throws.
		throw new UnsupportedOperationException("Binary Marshaller doesn't support messages writing yet");
	}
	/* (non-Javadoc)
	 * @see org.lanrovo.connectors.filesystem.adapters.IFileAdapter#readFile(org.apache.servicemix.nmr.api.Exchange, org.apache.servicemix.nmr.api.Message, java.io.InputStream, java.lang.String)
	 */
	@Override
	public void readFile(Exchange exchange, Message in, InputStream is,
			String filePath) throws Exception {
		// Only the last path element names the attachment, the name header and the body: for
		// /in/a.pdf the body becomes <FILE>a.pdf</FILE>.
		File polledFile = new File(filePath);
		//-- Write a copy of the file as attachment
	  File tempFile = File.createTempFile("spagic-attachment",".tmp");
	  // The data is copied to a temp file so the attachment can still be read after the input
	  // stream is closed; it is deleted when the JVM exits.
	  tempFile.deleteOnExit();
	  OutputStream out = new FileOutputStream(tempFile);
	  try {
	    byte buf[]=new byte[1024];
	    int len;
	    while((len=is.read(buf))>0)
	      out.write(buf,0,len);
	  } finally {
	    out.close();
	    // The caller's stream is closed here, so it cannot be reused after this call.
	    is.close();
	  }
	  DataHandler handler = new DataHandler(new FileDataSource(tempFile));
	  //-- Set the attachment
	  in.addAttachment(polledFile.getName(), handler);
	  //-- Set the file name
	  in.setHeader(FILE_NAME_PROPERTY, polledFile.getName());
	  //-- Set the full path
	  in.setHeader(FILE_PATH_PROPERTY, filePath);
	  //-- And set the body
	  in.setBody("<FILE>" + polledFile.getName() + "</FILE>");
	}
	/* (non-Javadoc)
	 * @see org.lanrovo.connectors.filesystem.adapters.IFileAdapter#getAdapterId()
	 */
	@Override
	public String getAdapterId() {
		return "BINARY";
	}
}
