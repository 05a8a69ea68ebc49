/*
 * Reads a securities XML document with the DOM API and stores one SecurityInfo per security
 * element in SecurityInfo.SECURITIES. The element children of each security fall into two groups.
 * Children holding more than one node are searched for numeric quote fields and cn_name. Children
 * holding exactly one node supply ident_code, symbol and exchange. External entities and external
 * DTD loading are switched off before parsing where the parser supports those features, and parse
 * errors and malformed numbers propagate to the caller.
 */
package com.quadetec.android.quadetec.data.foreign;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class SecurityXmlParser
{
  /**
   * Turns one parser feature off, ignoring the ParserConfigurationException from implementations
   * that do not recognise it, so parsing still goes ahead with their defaults.
   */
  private static void disableFeature(DocumentBuilderFactory factory, String feature)
  {
    try
    {
      factory.setFeature(feature, false);
    }
    catch (ParserConfigurationException e)
    {
      // feature not supported by this parser implementation
    }
  }
  static void parse(InputStream stream)
    throws IOException, ParserConfigurationException, SAXException
  {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    disableFeature(factory, "http://xml.org/sax/features/external-general-entities");
    disableFeature(factory, "http://xml.org/sax/features/external-parameter-entities");
    disableFeature(factory, "http://apache.org/xml/features/nonvalidating/load-external-dtd");
    // Malformed XML raises SAXException and a read failure raises IOException; both propagate.
    Document document = factory.newDocumentBuilder().parse(stream);
    // getElementsByTagName searches all descendants, so security elements at any depth are
    // collected in document order.
    NodeList securities = document.getDocumentElement().getElementsByTagName("security");
    for (int i = 0; i < securities.getLength(); i++)
    {
      // A fresh record per security, so no values carry over from the previous one.
      SecurityInfo info = new SecurityInfo();
      Element element = (Element)securities.item(i);
      NodeList fields = securities.item(i).getChildNodes();
      for (int j = 0; j < fields.getLength(); j++)
      {
        // Type 1 is Node.ELEMENT_NODE, so whitespace text and comments between fields are skipped.
        if (fields.item(j).getNodeType() != 1)
          continue;
        // A child with more than one node is treated as a container. For example,
        // <q>\n<last>1.5</last>\n</q> has three child nodes: text, element, text. A wrapper
        // holding one child element with no whitespace has only one child node and goes to the
        // single-value branch, where its name matches no case.
        if (fields.item(j).getChildNodes().getLength() > 1)
        {
          NodeList values = fields.item(j).getChildNodes();
          for (int k = 0; k < values.getLength(); k++)
          {
            if (values.item(k).getNodeType() != 1)
              continue;
            if (values.item(k).getNodeName().equals("reference"))
            {
              // An empty element such as <reference/> has no first child and records NaN (0.0F /
              // 0.0F), so it can be told apart from a real zero.
              if (values.item(k).getFirstChild() != null)
              {
                // parseFloat trims surrounding whitespace. Non-numeric text throws
                // NumberFormatException, which ends the whole parse while earlier securities stay
                // in SECURITIES.
                info.setReference(Float.parseFloat(values.item(k).getFirstChild().getNodeValue()));
                continue;
              }
              info.setReference(0.0F / 0.0F);
              continue;
            }
            if (values.item(k).getNodeName().equals("last"))
            {
              if (values.item(k).getFirstChild() != null)
              {
                info.setLast(Float.parseFloat(values.item(k).getFirstChild().getNodeValue()));
                continue;
              }
              info.setLast(0.0F / 0.0F);
              continue;
            }
            if (values.item(k).getNodeName().equals("this_year_high"))
            {
              if (values.item(k).getFirstChild() != null)
              {
                info.setThisYearHigh(Float.parseFloat(values.item(k).getFirstChild().getNodeValue()));
                continue;
              }
              info.setThisYearHigh(0.0F / 0.0F);
              continue;
            }
            if (values.item(k).getNodeName().equals("this_year_low"))
            {
              if (values.item(k).getFirstChild() != null)
              {
                info.setThisYearLow(Float.parseFloat(values.item(k).getFirstChild().getNodeValue()));
                continue;
              }
              info.setThisYearLow(0.0F / 0.0F);
              continue;
            }
            if (values.item(k).getNodeName().equals("W52_high"))
            {
              if (values.item(k).getFirstChild() != null)
              {
                info.setW52High(Float.parseFloat(values.item(k).getFirstChild().getNodeValue()));
                continue;
              }
              info.setW52High(0.0F / 0.0F);
              continue;
            }
            if (values.item(k).getNodeName().equals("W52_low"))
            {
              if (values.item(k).getFirstChild() != null)
              {
                info.setW52Low(Float.parseFloat(values.item(k).getFirstChild().getNodeValue()));
                continue;
              }
              info.setW52Low(0.0F / 0.0F);
              continue;
            }
            if (values.item(k).getNodeName().equals("close_1W"))
            {
              if (values.item(k).getFirstChild() != null)
              {
                info.setClose1W(Float.parseFloat(values.item(k).getFirstChild().getNodeValue()));
                continue;
              }
              info.setClose1W(0.0F / 0.0F);
              continue;
            }
            if (values.item(k).getNodeName().equals("close_1M"))
            {
              if (values.item(k).getFirstChild() != null)
              {
                info.setClose1M(Float.parseFloat(values.item(k).getFirstChild().getNodeValue()));
                continue;
              }
              info.setClose1M(0.0F / 0.0F);
              continue;
            }
            if (values.item(k).getNodeName().equals("close_3M"))
            {
              if (values.item(k).getFirstChild() != null)
              {
                info.setClose3M(Float.parseFloat(values.item(k).getFirstChild().getNodeValue()));
                continue;
              }
              info.setClose3M(0.0F / 0.0F);
              continue;
            }
            if (values.item(k).getNodeName().equals("close_6M"))
            {
              if (values.item(k).getFirstChild() != null)
              {
                info.setClose6M(Float.parseFloat(values.item(k).getFirstChild().getNodeValue()));
                continue;
              }
              info.setClose6M(0.0F / 0.0F);
              continue;
            }
            // Any other element name inside the container is ignored.
            if (!values.item(k).getNodeName().equals("cn_name"))
              continue;
            if (values.item(k).getFirstChild() != null)
            {
              info.setCnName(values.item(k).getFirstChild().getNodeValue());
              continue;
            }
            // An empty cn_name is stored as the empty string.
            info.setCnName("");
          }
          continue;
        }
        // One child node is normally the element's text, as in <symbol>ABC</symbol>. An element
        // with no children, such as <symbol/>, matches neither branch and leaves the field null.
        if (fields.item(j).getChildNodes().getLength() == 1)
        {
          if (fields.item(j).getNodeName().equals("ident_code"))
          {
            if (fields.item(j).getFirstChild() != null)
            {
              info.setIdentCode(fields.item(j).getFirstChild().getNodeValue());
              continue;
            }
            info.setIdentCode("");
            continue;
          }
          if (fields.item(j).getNodeName().equals("symbol"))
          {
            if (fields.item(j).getFirstChild() != null)
            {
              info.setSymbol(fields.item(j).getFirstChild().getNodeValue());
              continue;
            }
            info.setSymbol("");
            continue;
          }
          // Single-value elements other than ident_code, symbol and exchange are ignored.
          if (!fields.item(j).getNodeName().equals("exchange"))
            continue;
          if (fields.item(j).getFirstChild() != null)
          {
            info.setExchange(fields.item(j).getFirstChild().getNodeValue());
            continue;
          }
          info.setExchange("");
        }
      }
      // Stored even when fields are missing: with symbol "ABC" and ident_code "X1" the key is
      // "ABC:X1", and with neither set the key becomes "null:null".
      SecurityInfo.SECURITIES.put(info.getSymbol() + ":" + info.getIdentCode(), info);
    }
  }
}
