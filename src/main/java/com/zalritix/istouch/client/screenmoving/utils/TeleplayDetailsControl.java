/*
 * Builds the argument map for a program-details request from a ToPlayData, choosing the fields by
 * video type.
 */
package com.zalritix.istouch.client.screenmoving.utils;

import com.zalritix.istouch.client.screenmoving.entity.ToPlayData;

import java.util.HashMap;
import java.util.Map;

public class TeleplayDetailsControl {

    public static Map<String, String> generateProgramDetailsMethodArguments(ToPlayData dataBundle) {
        String videoType = dataBundle.getVideoType();
        Map<String, String> args = new HashMap<String, String>();
        // Only vod sends objectId. Every other type sends the channel and last-program fields,
        // with times as decimal strings. A null video type throws NullPointerException here.
        if (videoType.equals("vod")) {
            args.put("objectId", dataBundle.getProgramSetId());
        } else {
            args.put("channelUuid", dataBundle.getUuid());
            args.put("programSetId", dataBundle.getProgramSetId());
            args.put("programId", dataBundle.getLastProgramId());
            args.put("programName", dataBundle.getLastProgramName());
            args.put("startTime", String.valueOf(dataBundle.getStartTime()));
            args.put("endTime", String.valueOf(dataBundle.getEndTime()));
        }
        args.put("videoType", videoType);
        return args;
    }
}
