// Stand-in for the Adobe Mobile SDK's MediaSettings (not served by the registries here), called
// members only: the settings of one tracked video.
package com.adobe.mobile;

public class MediaSettings {

    public String name;
    public double length;
    public String playerName;
    public String playerID;
    public int trackSeconds;
}
