/*
 * Pull-parses XML into ConnectConfig entries. Each opening connectId tag starts a new entry.
 * isUsed, packageName and filterAction tags fill it from the text event that follows them, and the
 * closing connectId tag appends it to the list. Tag names match ignoring case. The list is created
 * at the START_DOCUMENT event and returned when END_DOCUMENT is reached.
 */
package dataapi;

import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class XmlConnectParser implements ConnectParser {

	private static final String CONNECT_ID_TAG = "connectId";
	private static final String IS_USED_TAG = "isUsed";
	private static final String PACKAGE_NAME_TAG = "packageName";
	private static final String FILTER_ACTION_TAG = "filterAction";

	@Override
	public List<ConnectConfig> parse(InputStream is) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "UTF-8");
		List<ConnectConfig> connectConfigs = null;
		ConnectConfig connectConfig = null;
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				connectConfigs = new ArrayList<ConnectConfig>();
				break;
			case XmlPullParser.START_TAG:
				if (CONNECT_ID_TAG.equalsIgnoreCase(parser.getName())) {
					connectConfig = new ConnectConfig();

				} else if (IS_USED_TAG.equalsIgnoreCase(parser.getName())) {
					// Steps onto the event after the start tag to read its text; the loop's own
					// next() then moves past it.
					eventType = parser.next();
					connectConfig.setUsed(parser.getText());

				} else if (PACKAGE_NAME_TAG.equalsIgnoreCase(parser.getName())) {
					eventType = parser.next();
					connectConfig.setPackageName(parser.getText());

				} else if (FILTER_ACTION_TAG.equalsIgnoreCase(parser.getName())) {
					eventType = parser.next();
					connectConfig.setFilterAction(parser.getText());

				}
				break;
			case XmlPullParser.END_TAG:
				if (CONNECT_ID_TAG.equalsIgnoreCase(parser.getName())) {
					// The entry is added to the list only when its closing tag is seen.
					connectConfigs.add(connectConfig);
					connectConfig = null;
				}
				break;
			}

			// Advances one event per pass until END_DOCUMENT ends the loop.
			eventType = parser.next();
		}
		return connectConfigs;
	}

}
