/*
 * Loads technical-term definitions from taterm.xml on a background thread started by start(). It
 * uses a downloaded copy in app storage if one exists, otherwise the bundled asset. The parser
 * keeps only language elements whose tag attribute contains a code chosen from the Quadetec region
 * checks and builds one FilterCondition per term. The resulting list replaces the static terms
 * field, and then the load listener and the update listener are called, in that order. start must
 * come before any parse, because parseTerms reads appContext for the locale.
 */
package com.quadetec.android.quadetec.data.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.Log;

import com.quadetec.android.quadetec.Quadetec;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

//@formatter:off
public class TermLoader {

    /**
     * Set by start; while it is null, parseTerms throws inside its try block and the term list
     * ends up empty.
     */
    static Context appContext ;
    /**
     * Replaced as a whole at the end of each parseTerms call.
     */
    static List terms = new ArrayList();
    private static TermUpdateListener updateListener;
    private static TermLoadListener loadListener;
    private static SharedPreferences preferences ;
    private static SharedPreferences.Editor editor ;


    /**
     * Runs on the thread started by start. If openTermFile returns null, the null stream is
     * wrapped and parsing fails inside parseTerms' catch, leaving the term list empty.
     */
    static void loadTerms(Context context) {

        InputStream inputStream = openTermFile("taterm.xml", context);
        inputStream = new BufferedInputStream(inputStream);
        parseTerms(inputStream);
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Both listeners are called even when parsing failed, so they may see an empty list.
        if (loadListener != null) {
            loadListener.onTermsLoaded();
        }

        if (updateListener != null) {
            updateListener.onTermsUpdated();
        }
    }

    /**
     * The context is held in a static field for the life of the process, and loading starts at
     * once on a new thread.
     */
    public static void start(final Context context) {

        preferences = context.getSharedPreferences("GetUpdateTime", context.MODE_PRIVATE);
        editor = preferences .edit();
        appContext = context ;
        new Thread(new TermLoadTask()).start();
    }

    // Prefers a downloaded copy of the file over the bundled asset.
    private static InputStream openTermFile(String filename, Context context) {

        // When the chosen source cannot be opened, this returns null; it does not fall back to the
        // other source.
        if (!context.getFileStreamPath(filename).exists()) {
            try {
                return context.getAssets().open(filename);
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            try {
                return context.openFileInput(filename);
            } catch (FileNotFoundException e) {

                e.printStackTrace();
            }
        }
        return null;
    }

    public static void parseTerms(InputStream inputStream) {
        String title_name = "";
        String url = "";
        String title_desc = "";
        List<FilterCondition> termlist = new ArrayList<FilterCondition>();

        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            System.out.println("parse");
            String useTag="";
            // When more than one region check is true, the later one wins, so Taiwan overrides
            // China and China overrides US.
            Configuration config = appContext.getResources().getConfiguration();
            Locale locale = config.locale;
            String language = locale.getLanguage();
            String country = locale.getCountry();
            if (Quadetec.isUsRegion()) {
                useTag = "en";
            }
            if (Quadetec.isChinaRegion()) {
                useTag = "CN";
            }
            if (Quadetec.isTaiwanRegion()) {
                useTag = "TW";
            }

            DocumentBuilder db = dbf.newDocumentBuilder();
            Document document = db.parse(inputStream);
            document.getDocumentElement().normalize();

            NodeList LanguageList = document.getElementsByTagName("language");
            for (int i = 0; i < LanguageList.getLength(); i++) {
                Node LanguageNode = LanguageList.item(i);
                if (LanguageNode.getNodeType() == Node.ELEMENT_NODE) {
                    Element language_1 = (Element) LanguageNode;
                    String full_name = language_1.getAttribute("tag");
                    Log.e("TermLoader", "full_name" + full_name);

                    // contains, not equals, so a tag such as "zh-TW" matches "TW", and any tag
                    // that holds the letters "en" matches the US code.
                    if (full_name.contains(useTag)) {
                        // Expected nesting is language, then category, then term, then field
                        // elements; whitespace text nodes are skipped by the ELEMENT_NODE checks.
                        NodeList Categories = language_1.getChildNodes();
                        for (int j = 0; j < Categories.getLength(); j++) {
                            Node categoryNode = Categories.item(j);
                            if (categoryNode.getNodeType() == Node.ELEMENT_NODE) {
                                Element category = (Element) categoryNode;
                                NodeList termsInACategory = category.getChildNodes();
                                String termid = "";
                                for (int k = 0; k < termsInACategory.getLength(); k++) {

                                    Node AstechcialTerm = termsInACategory.item(k);
                                    if (AstechcialTerm.getNodeType() == Node.ELEMENT_NODE) {
                                        Element term = (Element) AstechcialTerm;
                                        termid = term.getAttribute("id");
                                        Log.e("TermLoader", "termid" + termid);
                                        NodeList CaseElement = term
                                                .getChildNodes();

                                        // title_name, title_desc and url are declared outside
                                        // these loops, so a term that lacks a field reuses the
                                        // value from the previous term.
                                        for (int childIndex = 0; childIndex < CaseElement.getLength(); childIndex++) {
                                            Node AnTerm_el = CaseElement.item(childIndex);

                                            if (AnTerm_el.getNodeType() == Node.ELEMENT_NODE) {
                                                Element AnTerm = (Element) AnTerm_el;
                                                String nodename = AnTerm.getNodeName();

                                                if ("abbreviation".equals(nodename)) {
                                                    // An empty field element has no first child; the
                                                    // NullPointerException this causes is caught below
                                                    // and stops the whole parse.
                                                    title_name = AnTerm.getFirstChild().getNodeValue();
                                                } else if (("full_name").equals(nodename)) {
                                                    title_desc = AnTerm.getFirstChild().getNodeValue();
                                                } else if (("url").equals(nodename)) {
                                                    url = AnTerm.getFirstChild().getNodeValue();
                                                }
                                                // The index counts every child node, including
                                                // whitespace. For fields laid out as text,
                                                // abbreviation, text, full_name, text, url, text,
                                                // the url sits at index 5. A term written without
                                                // whitespace between its fields has only indexes 0
                                                // to 2 and is never added.
                                                if (childIndex == 5) {// the term is complete at child node index 5
                                                    FilterCondition filterCondition = new FilterCondition(termid, title_name, title_desc, url);
                                                    termlist.add(filterCondition);
                                                }

                                            }

                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }

        } catch (IOException ioe) {
            ioe.getMessage().toString();
            ioe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This also runs after a caught exception, so the list holds the terms built before the
        // failure.
        terms = termlist;


    }


    public static void setUpdateListener(TermUpdateListener listener) {

        updateListener = listener;
    }

    public static void setLoadListener(TermLoadListener listener) {

        loadListener = listener;
    }

    /**
     * Returns the list most recently assigned by parseTerms itself, not a copy.
     */
    public static List getTerms() {

        Log.e("TermLoader", "document" + terms.size());
        return terms;
    }




}
//@formatter:on
