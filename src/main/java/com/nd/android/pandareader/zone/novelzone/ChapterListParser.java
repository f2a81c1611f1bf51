package com.nd.android.pandareader.zone.novelzone;

import com.nd.android.pandareader.zone.buy.DownloadUtils;
import com.nd.android.pandareaderlib.xml.XmlUtils;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads one page of a book's chapter list, an XML reply of the form
 * &lt;chapterlist&gt;&lt;pagecount&gt;N&lt;/pagecount&gt;&lt;chapter id="" index="" pay="0|1" key=""&gt;name&lt;/chapter&gt;...&lt;/chapterlist&gt;.
 */
public class ChapterListParser {
	private int pageCount;

	public ChapterInfo[] parse(String url, String bookId, String bookName) throws Exception {
		Element root;
		InputStream in = DownloadUtils.openUrl(url);
		try {
			root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
		} finally {
			in.close();
		}
		String count = XmlUtils.getNodeText(root, "pagecount");
		pageCount = count == null || count.length() == 0 ? 0 : Integer.parseInt(count.trim());
		NodeList nodes = root.getElementsByTagName("chapter");
		ChapterInfo[] chapters = new ChapterInfo[nodes.getLength()];
		for (int i = 0; i < chapters.length; i++) {
			Element e = (Element) nodes.item(i);
			chapters[i] = new ChapterInfo(e.getAttribute("id"), e.getTextContent(), Integer.parseInt(e.getAttribute("index")),
					"1".equals(e.getAttribute("pay")), e.getAttribute("key"));
		}
		return chapters;
	}

	public int getPageCount() {
		return pageCount;
	}
}
