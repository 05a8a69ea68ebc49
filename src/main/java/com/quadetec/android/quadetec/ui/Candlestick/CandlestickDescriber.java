/*
 * Builds a block of HTML that describes a candlestick pattern chosen by an integer code, taking
 * its text from localized string resources. A single static method reads three section titles and
 * styles them as red bold headings. It appends a definition, implication and reminder section for
 * the code, then wraps the text in a size-3 font tag. Only when Quadetec.isUsRegion() is true does
 * it colour a fixed set of uppercase price keywords. Nothing is cached or shared between calls, so
 * the output depends only on the Resources passed in, the code and the region flag.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.res.Resources;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.resources.ResourceIds2;

/**
 * Holds no state, and its only member is static, so callers use it without creating an instance.
 */
public class CandlestickDescriber {
    /**
     * res must be non-null, because its getString is called before the code is checked. The
     * recognised codes are 0 to 11 and 100 to 111. Any other code, such as 12 or -1, still returns
     * the font wrapper around an empty body.
     */
    public static String getPatternHtml(Resources res, int pattern) {
        String result = "";
        // The titles are looked up once per call and reused by whichever case runs, so every
        // pattern shares the same three headings.
        String title_def = res.getString(ResourceIds2.Definition);
        String title_implication = res.getString(ResourceIds2.Implication);
        String title_remind = res.getString(ResourceIds2.Reminder);
        // Each heading becomes bold text in the colour rgb(230, 0, 18), followed by one <br>, so
        // the section body appended after it starts on the next line.
        title_def = "<FONT COLOR=\"rgb(230, 0, 18)\"><b>" + title_def + "</b></FONT><br>";
        title_implication = "<FONT COLOR=\"rgb(230, 0, 18)\"><b>" + title_implication + "</b></FONT><br>";
        title_remind = "<FONT COLOR=\"rgb(230, 0, 18)\"><b>" + title_remind + "</b></FONT><br>";

        // Each case appends the same three-part block in a fixed order (definition, implication,
        // reminder), taking the body text from one pattern's def_, imp_ and rem_ resource ids.
        // Adding a pattern means adding a case that uses all three ids.
        switch (pattern) {
            case 0:
                result += "";
                // For code 0 the first block is <div>, the styled Definition heading, the
                // def_big_bull text, </div> and then <br><br>, which leaves a blank line before
                // the Implication block.
                result += "<div>" + title_def + res.getString(ResourceIds2.def_big_bull) + "</div>" + "<br><br>";
                result += "<div>" + title_implication + res.getString(ResourceIds2.imp_big_bull) + "</div>" + "<br><br>";
                result += "<div>" + title_remind + res.getString(ResourceIds2.rem_big_bull) + "</div>" + "<br><br>";
                break;
            case 1:
                result += "";
                result += "<div>" + title_def + res.getString(ResourceIds2.def_Long_Horns) + "</div>" + "<br><br>";
                result += "<div>" + title_implication + res.getString(ResourceIds2.imp_Long_Horns) + "</div>" + "<br><br>";
                result += "<div>" + title_remind + res.getString(ResourceIds2.rem_Long_Horns) + "</div>" + "<br><br>";
                break;
            case 2:
                result += "";
                result += "<div>" + title_def + res.getString(ResourceIds2.def_Morning_Star) + "</div>" + "<br><br>";
                result += "<div>" + title_implication + res.getString(ResourceIds2.imp_Morning_Star) + "</div>" + "<br><br>";
                result += "<div>" + title_remind + res.getString(ResourceIds2.rem_Morning_Star) + "</div>" + "<br><br>";
                break;
            case 3:
                result += "";
                result += "<div>" + title_def + res.getString(ResourceIds2.def_Three_Bulls) + "</div>" + "<br><br>";
                result += "<div>" + title_implication + res.getString(ResourceIds2.imp_Three_Bulls) + "</div>" + "<br><br>";
                result += "<div>" + title_remind + res.getString(ResourceIds2.rem_Three_Bulls) + "</div>" + "<br><br>";
                break;
            case 4:
                result += "";
                result += "<div>" + title_def + res.getString(ResourceIds2.def_Bull_Hug) + "</div>" + "<br><br>";
                result += "<div>" + title_implication + res.getString(ResourceIds2.imp_Bull_Hug) + "</div>" + "<br><br>";
                result += "<div>" + title_remind + res.getString(ResourceIds2.rem_Bull_Hug) + "</div>" + "<br><br>";
                break;
            case 5:
                result += "";
                result += "<div>" + title_def + res.getString(ResourceIds2.def_Bull_3Cubs) + "</div>" + "<br><br>";
                result += "<div>" + title_implication + res.getString(ResourceIds2.imp_Bull_3Cubs) + "</div>" + "<br><br>";
                result += "<div>" + title_remind + res.getString(ResourceIds2.rem_Bull_3Cubs) + "</div>" + "<br><br>";
                break;
            case 6:
                result += "";
                result += "<div>" + title_def + res.getString(ResourceIds2.def_Bull_Island) + "</div>" + "<br><br>";
                result += "<div>" + title_implication + res.getString(ResourceIds2.imp_Bull_Island) + "</div>" + "<br><br>";
                result += "<div>" + title_remind + res.getString(ResourceIds2.rem_Bull_Island) + "</div>" + "<br><br>";
                break;
            case 7:
                result += "";
                result += "<div>" + title_def + res.getString(ResourceIds2.def_Break_Through) + "</div>" + "<br><br>";
                result += "<div>" + title_implication + res.getString(ResourceIds2.imp_Break_Through) + "</div>" + "<br><br>";
                result += "<div>" + title_remind + res.getString(ResourceIds2.rem_Break_Through) + "</div>" + "<br><br>";
                break;
            case 8:
                result += "";
                result += "<div>" + title_def + res.getString(ResourceIds2.def_Long_Shadow_Bottom) + "</div>" + "<br><br>";
                result += "<div>" + title_implication + res.getString(ResourceIds2.imp_Long_Shadow_Bottom) + "</div>" + "<br><br>";
                result += "<div>" + title_remind + res.getString(ResourceIds2.rem_Long_Shadow_Bottom) + "</div>" + "<br><br>";
                break;
            case 9:
                result += "";
                result += "<div>" + title_def + res.getString(ResourceIds2.def_Bull_Brewing) + "</div>" + "<br><br>";
                result += "<div>" + title_implication + res.getString(ResourceIds2.imp_Bull_Brewing) + "</div>" + "<br><br>";
                result += "<div>" + title_remind + res.getString(ResourceIds2.rem_Bull_Brewing) + "</div>" + "<br><br>";
                break;
            case 10:
                result += "";
                result += "<div>" + title_def + res.getString(ResourceIds2.def_Cub_Stand_Up) + "</div>" + "<br><br>";
                result += "<div>" + title_implication + res.getString(ResourceIds2.imp_Cub_Stand_Up) + "</div>" + "<br><br>";
                result += "<div>" + title_remind + res.getString(ResourceIds2.rem_Cub_Stand_Up) + "</div>" + "<br><br>";
                break;
            case 11:
                result += "";
                result += "<div>" + title_def + res.getString(ResourceIds2.def_Bull_Escape) + "</div>" + "<br><br>";
                result += "<div>" + title_implication + res.getString(ResourceIds2.imp_Bull_Escape) + "</div>" + "<br><br>";
                result += "<div>" + title_remind + res.getString(ResourceIds2.rem_Bull_Escape) + "</div>" + "<br><br>";
                break;
            // Codes jump from 11 to 100. The second group runs from 100 to 111 with the same
            // layout as 0 to 11, and the values 12 to 99 match no case.
            case 100:
                result += "";
                result += "<div>" + title_def + res.getString(ResourceIds2.def_Big_Bear) + "</div>" + "<br><br>";
                result += "<div>" + title_implication + res.getString(ResourceIds2.imp_Big_Bear) + "</div>" + "<br><br>";
                result += "<div>" + title_remind + res.getString(ResourceIds2.rem_Big_Bear) + "</div>" + "<br><br>";
                break;
            case 101:
                result += "";
                result += "<div>" + title_def + res.getString(ResourceIds2.def_Bear_Teeth) + "</div>" + "<br><br>";
                result += "<div>" + title_implication + res.getString(ResourceIds2.imp_Bear_Teeth) + "</div>" + "<br><br>";
                result += "<div>" + title_remind + res.getString(ResourceIds2.rem_Bear_Teeth) + "</div>" + "<br><br>";
                break;
            case 102:
                result += "";
                result += "<div>" + title_def + res.getString(ResourceIds2.def_Evening_Star) + "</div>" + "<br><br>";
                result += "<div>" + title_implication + res.getString(ResourceIds2.imp_Evening_Star) + "</div>" + "<br><br>";
                result += "<div>" + title_remind + res.getString(ResourceIds2.rem_Evening_Star) + "</div>" + "<br><br>";
                break;
            case 103:
                result += "";
                result += "<div>" + title_def + res.getString(ResourceIds2.def_Three_Bears) + "</div>" + "<br><br>";
                result += "<div>" + title_implication + res.getString(ResourceIds2.imp_Three_Bears) + "</div>" + "<br><br>";
                result += "<div>" + title_remind + res.getString(ResourceIds2.rem_Three_Bears) + "</div>" + "<br><br>";
                break;
            case 104:
                result += "";
                result += "<div>" + title_def + res.getString(ResourceIds2.def_Bear_Hug) + "</div>" + "<br><br>";
                result += "<div>" + title_implication + res.getString(ResourceIds2.imp_Bear_Hug) + "</div>" + "<br><br>";
                result += "<div>" + title_remind + res.getString(ResourceIds2.rem_Bear_Hug) + "</div>" + "<br><br>";
                break;
            case 105:
                result += "";
                result += "<div>" + title_def + res.getString(ResourceIds2.def_Bear_3Calves) + "</div>" + "<br><br>";
                result += "<div>" + title_implication + res.getString(ResourceIds2.imp_Bear_3Calves) + "</div>" + "<br><br>";
                result += "<div>" + title_remind + res.getString(ResourceIds2.rem_Bear_3Calves) + "</div>" + "<br><br>";
                break;
            case 106:
                result += "";
                result += "<div>" + title_def + res.getString(ResourceIds2.def_Bear_Island) + "</div>" + "<br><br>";
                result += "<div>" + title_implication + res.getString(ResourceIds2.imp_Bear_Island) + "</div>" + "<br><br>";
                result += "<div>" + title_remind + res.getString(ResourceIds2.rem_Bear_Island) + "</div>" + "<br><br>";
                break;
            case 107:
                result += "";
                result += "<div>" + title_def + res.getString(ResourceIds2.def_Tumble_Down) + "</div>" + "<br><br>";
                result += "<div>" + title_implication + res.getString(ResourceIds2.imp_Tumble_Down) + "</div>" + "<br><br>";
                result += "<div>" + title_remind + res.getString(ResourceIds2.rem_Tumble_Down) + "</div>" + "<br><br>";
                break;
            case 108:
                result += "";
                result += "<div>" + title_def + res.getString(ResourceIds2.def_Long_Spike_Top) + "</div>" + "<br><br>";
                result += "<div>" + title_implication + res.getString(ResourceIds2.imp_Long_Spike_Top) + "</div>" + "<br><br>";
                result += "<div>" + title_remind + res.getString(ResourceIds2.rem_Long_Spike_Top) + "</div>" + "<br><br>";
                break;
            case 109:
                result += "";
                result += "<div>" + title_def + res.getString(ResourceIds2.def_Bear_Brewing) + "</div>" + "<br><br>";
                result += "<div>" + title_implication + res.getString(ResourceIds2.imp_Bear_Brewing) + "</div>" + "<br><br>";
                result += "<div>" + title_remind + res.getString(ResourceIds2.rem_Bear_Brewing) + "</div>" + "<br><br>";
                break;
            case 110:
                result += "";
                result += "<div>" + title_def + res.getString(ResourceIds2.def_Calf_Stand_Up) + "</div>" + "<br><br>";
                result += "<div>" + title_implication + res.getString(ResourceIds2.imp_Calf_Stand_Up) + "</div>" + "<br><br>";
                result += "<div>" + title_remind + res.getString(ResourceIds2.rem_Calf_Stand_Up) + "</div>" + "<br><br>";
                break;
            case 111:
                result += "";
                result += "<div>" + title_def + res.getString(ResourceIds2.def_Bear_Invade) + "</div>" + "<br><br>";
                result += "<div>" + title_implication + res.getString(ResourceIds2.imp_Bear_Invade) + "</div>" + "<br><br>";
                result += "<div>" + title_remind + res.getString(ResourceIds2.rem_Bear_Invade) + "</div>" + "<br><br>";
                break;
            // An unknown code adds nothing and throws nothing, so result stays the empty string it
            // started as.
            default:
                break;
        }

        // The wrapper is applied after the switch, so even an unknown code returns <font
        // size="3"></font> rather than an empty string.
        result = "<font size=\"3\">" + result + "</font>";

        // Outside the US region the body keeps whatever uppercase words the resources contain.
        // Inside it, each listed uppercase keyword is replaced by a coloured word in mixed case.
        if (Quadetec.isUsRegion()) {
            String redColor = "#3ABECC";
            // Longer forms must run before their prefixes: if OPEN ran before OPENS, the text
            // OPENS would become the coloured Open followed by a bare S. Matching is
            // case-sensitive, so a word already turned into Opens or Closes is not matched again
            // by a later pass. The inserted FONT COLOR markup contains none of the nine keywords.
            result = result.replaceAll("CLOSES", "<FONT COLOR=\"" + redColor + "\"" + ">Closes</FONT>");
            result = result.replaceAll("OPENS", "<FONT COLOR=\"" + redColor + "\"" + ">Opens</FONT>");
            result = result.replaceAll("OPENING", "<FONT COLOR=\"" + redColor + "\"" + ">opening</FONT>");
            result = result.replaceAll("OPENED", "<FONT COLOR=\"" + redColor + "\"" + ">opened</FONT>");
            result = result.replaceAll("CLOSED", "<FONT COLOR=\"" + redColor + "\"" + ">Closed</FONT>");
            // This pass runs only after OPENING, OPENED and OPENS are gone, so it catches just the
            // bare word. CLOSE below likewise follows CLOSES and CLOSED.
            result = result.replaceAll("OPEN", "<FONT COLOR=\"" + redColor + "\"" + ">Open</FONT>");
            result = result.replaceAll("CLOSE", "<FONT COLOR=\"" + redColor + "\"" + ">Close</FONT>");
            // Matching is on the letters alone, not on whole words, so LOW and HIGH are also
            // replaced inside any longer uppercase word in the resource text. For example, ALLOW
            // would become AL followed by a coloured Low.
            result = result.replaceAll("LOW", "<FONT COLOR=\"" + redColor + "\"" + ">Low</FONT>");
            result = result.replaceAll("HIGH", "<FONT COLOR=\"" + redColor + "\"" + ">High</FONT>");

        }
        // The result is never null, because every path leaves at least the size-3 font wrapper.
        return result;
    }

}
