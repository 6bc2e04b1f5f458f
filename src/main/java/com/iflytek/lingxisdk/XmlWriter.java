/*
 * Serializes an XmlDoc to a string with the Android XmlSerializer: a UTF-8 declaration marked
 * standalone, then the root element written recursively. Serializer errors, a null document and a
 * null root are all printed and return null instead of a partial string.
 */
package com.iflytek.lingxisdk;

import android.util.Xml;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class XmlWriter
{
	public static String toXml(XmlDoc doc)
	{
		StringWriter writer = new StringWriter();
		XmlSerializer xmlSerializer = Xml.newSerializer();
		try
		{
			xmlSerializer.setOutput(writer);
			xmlSerializer.startDocument("utf-8", true);
		
			writeElement(xmlSerializer, doc.getRoot());

			xmlSerializer.endDocument();
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
			return null;
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
			return null;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
		catch (NullPointerException e)
		{
			e.printStackTrace();
			return null;
		}
		
		return writer.toString();
	}
	
	
	private static void writeElement(XmlSerializer xmlSerializer, XmlElement element) throws IOException
	{
		String name = element.getName();
		String text = element.getValue();
		LinkedHashMap<String, XmlAttribute> attributes = element.getAttributes();
		LinkedHashMap<String, List<XmlElement>> subElements = element.getSubElements();

		// The write order is start tag, then attributes, then text, then children. XmlSerializer
		// rejects attributes once content has been written.
		xmlSerializer.startTag(null, name);

		if (attributes != null && attributes.size() > 0)
		{
			Iterator<String> it = attributes.keySet().iterator();

			while (it.hasNext())
			{
				XmlAttribute attribute = attributes.get(it.next());
				
				// An attribute with a null name or value is skipped silently.
				if (attribute != null)
				{
					if (attribute.getValue() != null)
					{
						if (attribute.getName() != null)
						{
							xmlSerializer.attribute(null, attribute.getName(), attribute.getValue());
						}
					}
				}
			}
		}

		// Text is written before any children. An element parsed from <a>x<b/>y</a> therefore
		// comes out with text "y" ahead of b.
		if (text != null)
			xmlSerializer.text(text);

		if (subElements != null && subElements.size() > 0)
		{
			// Children are written grouped by name, in the order each name was first added.
			Iterator<String> it = subElements.keySet().iterator();

			while (it.hasNext())
			{
				List<XmlElement> element_list = subElements.get(it.next());

				if (element_list != null && element_list.size() > 0)
				{
					Iterator<XmlElement> itl = element_list.iterator();

					while (itl.hasNext())
					{
						writeElement(xmlSerializer, itl.next());
					}
				}
			}
		}

		xmlSerializer.endTag(null, name);
	}

}
