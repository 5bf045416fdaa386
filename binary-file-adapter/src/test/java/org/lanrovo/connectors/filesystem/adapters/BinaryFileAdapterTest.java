/*
 * Tests BinaryFileAdapter with a real temporary file and an in-only exchange. Reading the file
 * should put its bytes in an attachment keyed by the file name, and set the body and the name and
 * path headers. The output file name is looked up in the message header, then in the exchange
 * property, and is otherwise null. Writing is refused.
 */
package org.lanrovo.connectors.filesystem.adapters;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;

import javax.activation.DataHandler;

import org.apache.servicemix.nmr.api.Exchange;
import org.apache.servicemix.nmr.api.Message;
import org.apache.servicemix.nmr.api.Pattern;
import org.apache.servicemix.nmr.core.ExchangeImpl;
import org.junit.Test;

public class BinaryFileAdapterTest {

	private final BinaryFileAdapter adapter = new BinaryFileAdapter();
	private final Exchange exchange = new ExchangeImpl(Pattern.InOnly);
	private final Message in = exchange.getIn();

	@Test
	public void readFileCopiesTheBytesIntoANamedAttachment() throws Exception {
		File file = File.createTempFile("report", ".pdf");
		file.deleteOnExit();
		// The 3000 bytes take the value of i cast to byte, so they wrap every 256, and a truncated
		// or reordered copy would not match the expected array.
		byte[] data = new byte[3000];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) i;
		}
		Files.write(file.toPath(), data);

		adapter.readFile(exchange, in, new FileInputStream(file), file.getPath());

		String name = file.getName();
		assertEquals("<FILE>" + name + "</FILE>", in.getBody());
		assertEquals(name, in.getHeader(IFileAdapter.FILE_NAME_PROPERTY));
		assertEquals(file.getPath(), in.getHeader(IFileAdapter.FILE_PATH_PROPERTY));
		// The attachment is found by the bare file name, not the path, and is read one byte at a
		// time up to -1 so the whole content is compared.
		InputStream attachment = ((DataHandler) in.getAttachment(name)).getInputStream();
		ByteArrayOutputStream copy = new ByteArrayOutputStream();
		for (int b; (b = attachment.read()) != -1;) {
			copy.write(b);
		}
		attachment.close();
		assertArrayEquals(data, copy.toByteArray());
	}

	@Test
	public void outputFileNameComesFromHeaderThenPropertyElseNull() {
		// A fresh exchange and message carry neither setting, so the first result is null; the
		// header set later wins over the property already present.
		assertNull(adapter.getOutputFileName(exchange, in));
		exchange.setProperty(IFileAdapter.FILE_NAME_PROPERTY, "property.bin");
		assertEquals("property.bin", adapter.getOutputFileName(exchange, in));
		in.setHeader(IFileAdapter.FILE_NAME_PROPERTY, "header.bin");
		assertEquals("header.bin", adapter.getOutputFileName(exchange, in));
	}

	/**
	 * The id assertion passes first, and the test then ends when writeMessage throws the expected
	 * exception.
	 */
	@Test(expected = UnsupportedOperationException.class)
	public void adapterIsBinaryAndRefusesWriting() throws Exception {
		assertEquals("BINARY", adapter.getAdapterId());
		adapter.writeMessage(exchange, in, null);
	}
}
