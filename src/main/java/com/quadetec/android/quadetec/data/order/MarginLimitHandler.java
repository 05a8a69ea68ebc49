/*
 * Fetches a semicolon-separated list of market group codes over HTTP and reduces it to one number
 * passed to UserInfoStore.setPageSize. buildUrl packs the account and password into fixed-width
 * query fields. onResponse keeps entries of three characters, a two-letter market followed by a
 * digit, and weights each digit by market. It then sums the weights and adds a default for each of
 * US and CN that did not appear.
 */
package com.quadetec.android.quadetec.data.order;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.List;

class MarginLimitHandler implements RequestHandler
{
    final LoginManager owner;
    String account;
    String password;

    public MarginLimitHandler(LoginManager loginManager, String account,
            String password)
    {
        owner = loginManager;
        this.account="";
        this.password="";
        this.account = account;
        this.password = password;
    }

    @Override
    public void onResponse(InputStream inputStream, int responseStatus,
            String responseText)
    {
        String result;
        String contentString[] = null;

        try {
            result = NetworkManager.getInstance().readStream(inputStream);
            // A reply without a semicolon, including an empty one, yields no groups, so the limit
            // comes from the defaults alone: 3 + 1 = 4.
            if (result.length() > 0 && result.contains(";")) {
                contentString = result.split(";");
                int contentLength = contentString.length;
                // keep only the last three characters of the first entry
                if (contentLength > 0
                        && contentString[0].length() > 3)
                    contentString[0] = contentString[0]
                            .substring(contentString[0].length()
                                    - 3);

            } else {
                contentString = null;
            }

        } catch (IOException e) {
            // A read failure is only printed; contentString stays null and only the defaults
            // apply.
            e.printStackTrace();
        }

        int groupCount = (contentString != null) ? contentString.length : 0;
        int[] limitArray = new int[groupCount];
        boolean countries[] = { false, false, false };
        for (int i = 0; i < groupCount; i++) {
            String s = contentString[i];
            // Entries of any other length are skipped and leave 0 in limitArray; the third
            // character must be a digit, or Integer.valueOf throws NumberFormatException.
            if (s.length() == 3) {
                String countryCode = s.substring(0, 2);
                int groupType = Integer.valueOf(s.substring(
                        2, 3))
                        .intValue();
                // HK digits 0, 1 and 2 weigh 0, 9 and 18; any other digit counts as 0.
                if (countryCode.equals("HK")) {
                    countries[0] = true;
                    switch (groupType) {
                    case 0:
                        groupType = 0;
                        break;

                    case 1:
                        groupType = 1;
                        break;

                    case 2:
                        groupType = 2;
                        break;

                    default:
                        groupType = 0;
                        break;
                    }
                    limitArray[i] = groupType * 9;

                } else if (countryCode.equals("US")) {
                    // US digits 0 and 1 weigh 3, 2 weighs 6, 3 weighs 0, and any other digit
                    // weighs 3.
                    countries[1] = true;
                    switch (groupType) {
                    case 0:
                        groupType = 1;
                        break;

                    case 1:
                        groupType = 1;
                        break;

                    case 2:
                        groupType = 2;
                        break;

                    case 3:
                        groupType = 0;
                        break;

                    default:
                        groupType = 1;
                        break;
                    }
                    limitArray[i] = groupType * 3;

                } else if (countryCode.equals("CN")) {
                    // CN digits 0 and 1 weigh 1, 2 weighs 2, and any other digit weighs 1; other
                    // market codes add nothing.
                    countries[2] = true;
                    switch (groupType) {
                    case 0:
                        groupType = 1;
                        break;

                    case 1:
                        groupType = 1;
                        break;

                    case 2:
                        groupType = 2;
                        break;

                    default:
                        groupType = 1;
                        break;
                    }
                    limitArray[i] = groupType * 1;
                }
            }
        }

        // Example: the reply HK1;US2; is read back with a trailing newline and splits into HK1,
        // US2 and a one-character newline entry that is skipped. That gives 9 + 6, and CN is
        // absent, so 1 is added, making 16.
        int limit = 0;
        for (int i = 0; i < limitArray.length; i++) {
            int x = limitArray[i];
            limit += x;
        }

        // A market absent from the reply adds its default weight: HK 0, US 3, CN 1.
        if (!countries[0])
            limit += 0;
        if (!countries[1])
            limit += 3;
        if (!countries[2])
            limit += 1;
        UserInfoStore.setPageSize(limit);
    }

    @Override
    public String buildUrl(List nvPairs)
    {
        String postUrl = NetworkManager.getInstance().getServerUrl(
                0);
        postUrl += "et10014.php?channel=android-ap&format=raw&head=000000000000000";
        postUrl += "0003";
        postUrl += URLEncoder.encode(String.format("%-14s", account));
        postUrl += URLEncoder.encode(String.format("%-16s", password));
        postUrl += "1014";
        postUrl += "0000000000";
        postUrl += "&body=3";
        return postUrl;
    }
}
