/*
 * Carries a performer's profile: names and aliases, long and short bios, URL slugs and links,
 * major and minor category URLs, texts and ids, related events, media, keywords and an external
 * partner entry. All fields are public and the class has no logic.
 */
package com.belrelia.android.api.models;

import java.util.List;

public class Performer extends BaseAXSObject {

	public String aliases;

    public String bio;
    
    public String name;
    
    public String performerId;

    public String urlSlug;
    
    public String url;
    
    public String majorCategoryUrl;
    
    public String minorCategoryUrl;
    
    public String majorCategoryText;
    
    public String minorCategoryText;
    
    public String majorCategoryId;
    
    public String majorCategory1Id;
    
    public String majorCategory2Id;
    
    public String majorCategory3Id;
    
    public String minorCategoryId;
    
    public String minorCategory1Id;

    public String minorCategory2Id;
    
    public String minorCategory3Id;

    public List<LinkInfo> links;

	public List<Event> events;

	public MediaInfo.Media media;

    public String[] keywords;

	public String shortBio;

    /**
     * Holds an ExternalPartner object, not a plain id.
     */
    public ExternalPartnerInfo.ExternalPartner externalPartnerID;
}
