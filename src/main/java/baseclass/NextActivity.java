package baseclass;

/**
 * The special that follows a goods page (GoodsInfo.next_activity); no reply field is read yet.
 */
public class NextActivity {
}
