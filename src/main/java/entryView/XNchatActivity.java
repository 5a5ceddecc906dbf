/*
 * Empty subclass that takes all of its behaviour from CommonActivity.
 */
package entryView;

public class XNchatActivity extends CommonActivity{
}
