// Stand-in for the oak Android library's Sectionable (the section-list helper library the older
// app version used; no registry serves it): an item that names the section it is listed under.
package oak;

public interface Sectionable {

    String getSection();
}
