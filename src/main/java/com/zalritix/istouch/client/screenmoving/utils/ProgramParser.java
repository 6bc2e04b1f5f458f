package com.zalritix.istouch.client.screenmoving.utils;

import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncProgramList.ProgramInfo;

import java.io.IOException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Reads and writes a playbill (programme days).
 */
public interface ProgramParser {

	List<ProgramInfo> parse(String xml) throws IOException, ParserConfigurationException, SAXException;

	String serialize(List<ProgramInfo> programInfos);
}
