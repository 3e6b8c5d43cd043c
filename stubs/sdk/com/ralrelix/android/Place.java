// Stand-in for the outside proximity SDK's Place (no registry serves the SDK): a place with its
// identifier and name.
package com.ralrelix.android;

public class Place {

    private final String identifier;
    private final String name;

    public Place(String identifier, String name) {
        this.identifier = identifier;
        this.name = name;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }
}
