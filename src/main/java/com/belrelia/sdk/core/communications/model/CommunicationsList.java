/*
 * Named list class, so CommunicationsList.class can stand for a list of CommunicationsInfo.
 */
package com.belrelia.sdk.core.communications.model;

import java.util.ArrayList;

public class CommunicationsList extends ArrayList<CommunicationsInfo> {}
