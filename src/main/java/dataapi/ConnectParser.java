/*
 * Contract for reading a list of ConnectConfig entries from an input stream, implemented by
 * XmlConnectParser.
 */
package dataapi;

import java.io.InputStream;
import java.util.List;

public interface ConnectParser {
	public List<ConnectConfig> parse(InputStream is) throws Exception;
}
