/*
 * Parses a playbill XML document with SAX into three ProgramInfo day buckets, and turns channel
 * JSON arrays into MiGuChannel lists. The nested handler clears a text buffer at each start tag
 * and reads the buffered text at each end tag. StartTime decides whether a program belongs to
 * today, one day back or two days back and creates its ProgramData, and the following PlayName and
 * EndTime fill in that same entry. When the document ends, the handler attaches the three lists to
 * their ProgramInfo objects, adds them in the order today, one day back, two days back, and sorts
 * each list latest first. parse uses a new handler for each call and returns its list; the two
 * static JSON methods do not touch the XML path.
 */
package com.zalritix.istouch.client.screenmoving.utils;

import android.util.Log;

import com.zalritix.istouch.client.screenmoving.entity.MiGuChannel;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncProgramList.ProgramData;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncProgramList.ProgramInfo;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;
import com.jx.cmcc.ict.ibelieve.network.ServerUrl;

/**
 * The class has no fields, so one instance can serve repeated parse calls; each call's state lives
 * in its own handler.
 */
public class SaxProgramParser implements ProgramParser {

    /**
     * Holds all parse state for one document. startDocument must run before any other callback,
     * because it creates the lists, the buffer and today's date key that the other callbacks use
     * without null checks.
     */
    class MyHandler extends DefaultHandler {
        /**
         * Stays null until startDocument and gets its three entries only in endDocument.
         */
        private List<ProgramInfo> programs;

        /**
         * Entry created by the most recent StartTime, or null when that start could not be parsed
         * or fell outside the three days; PlayName and EndTime write into it.
         */
        private ProgramData mProgramData;

        /**
         * One ProgramInfo per day offset, 0, -1 and -2 from today in that order. Each one's
         * mPlayDate ends as the start, in seconds, of the last program parsed for that day.
         */
        private ProgramInfo programToday;
        private ProgramInfo programYesterday;
        private ProgramInfo programAfterdat;
        /**
         * Per-day program lists, matched in field order to the three ProgramInfo objects above and
         * attached to them in endDocument.
         */
        private ArrayList<ProgramData> todayPrograms;
        private ArrayList<ProgramData> yesterdayPrograms;
        private ArrayList<ProgramData> afterdayPrograms;

        /**
         * Today's date as yyyyMMdd, taken from the device clock at startDocument and used as the
         * zero point for day offsets.
         */
        private String playDay;

        /**
         * Cleared at every start tag, so at an end tag it holds only the text of that element,
         * provided the element has no child tags.
         */
        private StringBuilder builder;
        
        /**
         * Reads StartTime and EndTime text to minute precision and also formats mClassID.
         */
        private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        private SimpleDateFormat formatDay = new SimpleDateFormat("yyyy-MM-dd");
        /**
         * Reduces a time to its calendar day for the day-offset calculation.
         */
        private SimpleDateFormat formatSum = new SimpleDateFormat("yyyyMMdd");
        
        /**
         * Meaningful only after parse completes; before endDocument the list is null or empty.
         */
        public List<ProgramInfo> getPrograms() {
            return programs;
        }

        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            super.characters(ch, start, length);
            // Appends because a parser may split one text node across several calls.
            builder.append(ch, start, length);
        }

        @Override
        public void endDocument() throws SAXException {
            // The lists are attached by reference, so the sorting below also sorts what the
            // ProgramInfo objects hold.
            programToday.mProgramData = todayPrograms;
            programYesterday.mProgramData = yesterdayPrograms;
            programAfterdat.mProgramData = afterdayPrograms;
            
            // Index 0 is today, 1 is one day back and 2 is two days back; parse's log line reads
            // these three indexes.
            programs.add(programToday);
            programs.add(programYesterday);
            programs.add(programAfterdat);

            SortCompator sortCompator = new SortCompator();
            Collections.sort(programToday.mProgramData, sortCompator);
            Collections.sort(programYesterday.mProgramData, sortCompator);
            Collections.sort(programAfterdat.mProgramData, sortCompator);
            super.endDocument();
        }

        public class SortCompator implements Comparator<ProgramData> {

            @Override
            public int compare(ProgramData lhs, ProgramData rhs) {
                // Orders by descending start time. compare on entries starting at 100 and 200
                // seconds gives 200 - 100 = 100 > 0, so the 200 entry sorts first.
                return (int) (rhs.mBeginTime - lhs.mBeginTime);
            }
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            super.endElement(uri, localName, qName);
            // Only PlayName, StartTime and EndTime carry data; the other tag names match but do
            // nothing.
            if (localName.equals("PlaybillLists")) {
            } else if (localName.equals("Play")) {
            } else if (localName.equals("PlayDay")) {
            } else if (localName.equals("PlayName")) {
                try {
                    // The name goes to the program created by the preceding StartTime if that fell
                    // within the three days. Otherwise it is dropped.
                    if (null != mProgramData) {
                        mProgramData.mProgramName = builder.toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (localName.equals("StartTime")) {
                // Cleared first, so that when this start fails to parse or lies outside the three
                // days, the following PlayName and EndTime do not overwrite the previous program.
                mProgramData = null;
                try {
                    String startTime = builder.toString();
                    // Text not in yyyy-MM-dd HH:mm form throws here; the catch only prints it, so
                    // the program is skipped and mProgramData stays null.
                    Date date = format.parse(startTime);
                    // The offset compares calendar days, not elapsed time. Both sides are cut to
                    // midnight through formatSum, and the difference is rounded so that a 23- or
                    // 25-hour day still gives a whole number. A start at 23:30 on the previous day
                    // gives -86400000 / 86400000.0 = -1.
                    long time = date.getTime();
                    // day offset of the program's date relative to today (0, -1, -2)
                    int day = (int) Math.round((formatSum.parse(formatSum.format(time)).getTime()
                            - formatSum.parse(playDay).getTime()) / 86400000.0);
                    // Only offsets 0, -1 and -2 create a ProgramData. Programs on any other day
                    // are skipped and leave mProgramData null.
                    if (day == 0) {
                        // mBeginTime is in seconds since the epoch, the same unit used for
                        // mEndTime and mPlayDate.
                        mProgramData = new ProgramData();
                        mProgramData.type = "2";
                        mProgramData.mBeginTime = format.parse(startTime).getTime() / 1000;
                        // contains relies on ProgramData's equals to detect a start that was
                        // already added.
                        if (!todayPrograms.contains(mProgramData)) {
                            todayPrograms.add(mProgramData);
                        }
                        // Overwritten by every program of the day, so it ends as the start of the
                        // last one in document order.
                        programToday.mPlayDate = format.parse(startTime).getTime() / 1000;
                    } else if (day == -1) {
                        mProgramData = new ProgramData();
                        mProgramData.type = "2";
                        mProgramData.mBeginTime = format.parse(startTime).getTime() / 1000;
                        if (!yesterdayPrograms.contains(mProgramData)) {
                            yesterdayPrograms.add(mProgramData);
                        }
                        programYesterday.mPlayDate = format.parse(startTime).getTime() / 1000;
                    } else if (day == -2) {
                        mProgramData = new ProgramData();
                        mProgramData.type = "2";
                        mProgramData.mBeginTime = format.parse(startTime).getTime() / 1000;
                        if (!afterdayPrograms.contains(mProgramData)) {
                            afterdayPrograms.add(mProgramData);
                        }
                        programAfterdat.mPlayDate = format.parse(startTime).getTime() / 1000;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (localName.equals("EndTime")) {
                try {
                    if (null != mProgramData) {
                        // Skipped when the preceding StartTime produced no entry, since
                        // mProgramData is then null.
                        mProgramData.mEndTime = format.parse(builder.toString()).getTime() / 1000;
                        long nowtime = System.currentTimeMillis() / 1000;
                        // Status from the device clock in seconds. With begin 100 and end 200, now
                        // 150 gives play, 250 gives replay and 50 gives none. Now equal to the
                        // begin time gives none, and now equal to the end time gives replay.
                        if (mProgramData.mBeginTime < nowtime && mProgramData.mEndTime > nowtime) {
                            mProgramData.mUrlType = "play";
                        } else if (nowtime > mProgramData.mBeginTime) {
                            mProgramData.mUrlType = "replay";
                        } else {
                            mProgramData.mUrlType = "none";
                        }

                        // Multiplies the seconds back to milliseconds and formats them like the
                        // StartTime text, so the class ID repeats the start's date and minute.
                        mProgramData.mClassID = format.format(
                                new Date(mProgramData.mBeginTime * 1000));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void startDocument() throws SAXException {
            super.startDocument();
            // Creates all per-document state that endElement and endDocument use.
            programs = new ArrayList<ProgramInfo>();
            todayPrograms = new ArrayList<ProgramData>();
            yesterdayPrograms = new ArrayList<ProgramData>();
            afterdayPrograms = new ArrayList<ProgramData>();

            programToday = new ProgramInfo();
            programToday.type = "2";
            programYesterday = new ProgramInfo();
            programYesterday.type = "2";
            programAfterdat = new ProgramInfo();
            programAfterdat.type = "2";
            builder = new StringBuilder();

            // Read once per document, so a parse that runs past midnight still measures offsets
            // from the day it started.
            playDay = formatSum.format(new Date(System.currentTimeMillis()));
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes)
                throws SAXException {
            super.startElement(uri, localName, qName, attributes);
            if (localName.equals("PlaybillLists")) {
            } else if (localName.equals("Play")) {
            } else if (localName.equals("PlayDay")) {
            }
            // Runs for every start tag, container tags included, so the buffer holds only text
            // seen after the most recent opening tag.
            builder.setLength(0);
        }

    }

    @Override
    public List<ProgramInfo> parse(String xml) throws IOException, ParserConfigurationException,
            SAXException {

        SAXParserFactory factroy = SAXParserFactory.newInstance();
        // The handler matches local names, which a parser reports only when namespace-aware.
        factroy.setNamespaceAware(true);
        // Turns off external entity loading where the parser supports it. A parser that rejects
        // these features throws, and the catch lets parsing go on with its defaults.
        try {
            factroy.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factroy.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (Exception e) {
            // the platform parser does not support these features
        }
        // 得到SAX解析器
        SAXParser parser = factroy.newSAXParser();
        // 得到事件处理器
        MyHandler handler = new MyHandler();
        // 开始解析，参数为xml文件的URI，可以是网络文件也可以是本地文件
        parser.parse(xml, handler);

        // The list is complete here because parser.parse returns only after endDocument.
        List<ProgramInfo> programs = handler.getPrograms();

        // Reading indexes 0 to 2 relies on endDocument having added all three day entries, which
        // happens whenever parsing finishes without an exception.
        Log.d("tvguide", "982:programs.size->" + programs.size() + ","
                + programs.get(0).mProgramData.size()
                + "," + programs.get(1).mProgramData.size()
                + "," + programs.get(2).mProgramData.size());

        return programs;
    }

    @Override
    public String serialize(List<ProgramInfo> programInfos) {
        return "";
    }

    /**
     * parse JSONArray to MiguChannel
     * @param JSONArray
     * @return List<MiguChannel>
     */
    public static List<MiGuChannel> parseMiguJsonToBean(String JSONArray) {
        // A null or empty string returns null. A JSON failure returns the list built so far, which
        // may be empty.
        if (JSONArray != null && JSONArray.length() > 0) {
            List<MiGuChannel> miguChannels = null;
            try {
                miguChannels = new ArrayList<MiGuChannel>();
                JSONArray array = new JSONArray(JSONArray);
                int length = array.length();
                for (int j = 0; j < length; j++) {
                    JSONObject channelBasic = array.getJSONObject(j);
                    String status = channelBasic.getString("status");
                    // Substring test: any status containing 12, such as 12 or 112, is kept, and
                    // all others are skipped.
                    if (status.contains("12")) {
                        MiGuChannel miGuChannel = new MiGuChannel();
                        // getString throws JSONException for a missing key, which ends the loop
                        // and returns the channels already added.
                        miGuChannel.setChannelid(channelBasic.getString("channelId"));
                        miGuChannel.setContentid(channelBasic.getString("contid"));
                        // The image and playbill URLs both start with the base address from
                        // ServerUrl under tv.migu.url, followed by the channel's path and a fixed
                        // file name.
                        String imageUrl = ServerUrl.get("tv.migu.url", "http://203.0.113.58:8080")
                                + channelBasic.getString("imageUrl") + "/_IPHONE.png";
                        miGuChannel.setImageUrl(imageUrl);
                        JSONObject fields = channelBasic.getJSONObject("fields");
                        miGuChannel.setName(fields.getString("name"));
                        miGuChannel.setDetail(fields.getString("detail"));
                        miGuChannel.setState(status);
                        String programUrl = ServerUrl.get("tv.migu.url", "http://203.0.113.58:8080")
                                + channelBasic.getString("playbill") + "/playbill.xml";
                        miGuChannel.setProgramUrl(programUrl);
                        miguChannels.add(miGuChannel);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return miguChannels;
        } else
            return null;
        
    }

    /**
     * Same filter and failure results as parseMiguJsonToBean, but it reads chanelid and programId,
     * appends TV_CONTENT.jpg directly to imageUrl with no base address, sets id and sets no
     * program URL.
     */
    public static List<MiGuChannel> parseMiguMovieJsonToBean(String JSONArray) {
        if (JSONArray != null && JSONArray.length() > 0) {
            List<MiGuChannel> miguChannels = null;
            try {
                miguChannels = new ArrayList<MiGuChannel>();
                JSONArray array = new JSONArray(JSONArray);
                int length = array.length();
                for (int j = 0; j < length; j++) {
                    JSONObject channelBasic = array.getJSONObject(j);
                    String status = channelBasic.getString("status");
                    if (status.contains("12")) {
                        MiGuChannel miGuChannel = new MiGuChannel();
                        miGuChannel.setChannelid(channelBasic.getString("chanelid"));
                        miGuChannel.setContentid(channelBasic.getString("programId"));
                        String imageUrl = channelBasic.getString("imageUrl") + "TV_CONTENT.jpg";
                        miGuChannel.setImageUrl(imageUrl);
                        JSONObject fields = channelBasic.getJSONObject("fields");
                        miGuChannel.setName(fields.getString("name"));
                        miGuChannel.setDetail(fields.getString("detail"));
                        miGuChannel.setState(status);
                        miGuChannel.setId(channelBasic.getString("id"));
                        miguChannels.add(miGuChannel);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return miguChannels;
        } else
            return null;
    }
}
