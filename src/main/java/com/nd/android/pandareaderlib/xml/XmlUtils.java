package com.nd.android.pandareaderlib.xml;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class XmlUtils
{
	/** The text of the element at that path of child names ("a/b") under root, or "" when there is none. */
	public static String getNodeText(Element root, String path)
	{
		Element element = root;
		for (String name : path.split("/")) {
			Element next = null;
			for (Node child = element.getFirstChild(); child != null && next == null; child = child.getNextSibling())
				if (child instanceof Element && name.equals(((Element) child).getTagName()))
					next = (Element) child;
			if (next == null)
				return "";
			element = next;
		}
		return element.getTextContent().trim();
	}
}
