package org.lanrovo.connectors.example;

import java.io.FileInputStream;
import java.nio.charset.Charset;

import org.apache.mina.common.IoSession;
import org.apache.mina.common.ThreadModel;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.transport.socket.nio.SocketConnector;
import org.apache.servicemix.nmr.api.Exchange;
import org.apache.servicemix.nmr.api.Message;
import org.apache.servicemix.nmr.api.Pattern;
import org.apache.servicemix.nmr.core.ExchangeImpl;
import org.lanrovo.connectors.filesystem.adapters.BinaryFileAdapter;
import org.lanrovo.connectors.tcp.ConsoleTCPReceiver;
import org.lanrovo.connectors.tcp.FIFOMonitor;
import org.lanrovo.connectors.tcp.SpagicConnectFuture;
import org.lanrovo.connectors.tcp.TCPBCConfig;
import org.lanrovo.connectors.tcp.TCPOutInReceiver;

/**
 * A caller of the library: reads FILE into a message with the binary adapter, then sends each
 * MESSAGE as a line of text to HOST:PORT and logs the reply.
 * Arguments: FILE HOST PORT MESSAGE...
 */
public class Example {

	public static void main(String[] args) throws Exception {
		BinaryFileAdapter adapter = new BinaryFileAdapter();
		Exchange exchange = new ExchangeImpl(Pattern.InOnly);
		Message in = exchange.getIn();
		adapter.readFile(exchange, in, new FileInputStream(args[0]), args[0]);
		System.out.println(adapter.getAdapterId() + " adapter, body " + in.getBody()
				+ ", output file name " + adapter.getOutputFileName(exchange, in));

		SocketConnector connector = new SocketConnector();
		// No thread pool and a short worker timeout, so the program ends once the session is closed.
		connector.getDefaultConfig().setThreadModel(ThreadModel.MANUAL);
		connector.setWorkerTimeout(1);
		connector.getFilterChain().addLast("codec",
				new ProtocolCodecFilter(new TextLineCodecFactory(Charset.forName("UTF-8"))));
		TCPBCConfig config = new TCPBCConfig();
		config.setResponseTimeout(5000L);
		SpagicConnectFuture future = new SpagicConnectFuture(connector, config, args[1], Integer.valueOf(args[2]));
		future.join();
		IoSession session = future.getSession();
		FIFOMonitor monitor = new FIFOMonitor();
		TCPOutInReceiver receiver = new ConsoleTCPReceiver();
		receiver.init();
		for (int i = 3; i < args.length; i++) {
			monitor.enterMonitor("example");
			future.resetReply();
			session.write(args[i]);
			receiver.messageReceived(future.waitForResponse(session));
			monitor.leaveMonitor("example");
		}
		session.close().join();
	}
}
