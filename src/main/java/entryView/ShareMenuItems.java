/*
 * Lists the share menu entries as pairs of drawable and string resource ids, one row per target:
 * circle, friend, Qzone and QQ friend.
 */
package entryView;

import com.xg.nine.R;

//渲染分享菜单
public interface ShareMenuItems {

    /**
     * Each row holds exactly two ids, icon first and label second.
     */
    public final int shareItems[][] = {
            //微信朋友圈
            {
                    R.drawable.btn_selector_weixin_circle,
                    R.string.str_share_weixin_circle
            },
            //微信好友
            {
                    R.drawable.btn_selector_weixin_friend,
                    R.string.str_share_weixin_friend
            },
            //QQ空间
            {
                    R.drawable.btn_selector_qzone,
                    R.string.str_share_qzone
            },
            //QQ好友
            {
                    R.drawable.btn_selector_qq_friend,
                    R.string.str_share_qq_friend
            }
    };


}
