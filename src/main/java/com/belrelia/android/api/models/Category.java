/*
 * Category node whose minor list nests subcategories of the same type.
 */
package com.belrelia.android.api.models;

import java.util.List;

public class Category {
    public int id;
    public String label;
    public String url;
    public String urlSlug;

    public List<Category> minor;
}
