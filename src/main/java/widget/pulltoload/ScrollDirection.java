package widget.pulltoload;

/**
 * 列表滑动方向：UP 表示首个可见位置变大，DOWN 表示变小，SAME 表示不变
 */
public enum ScrollDirection {
    UP,
    DOWN,
    SAME
}
