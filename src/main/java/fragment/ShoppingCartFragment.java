/*
 * Shows the cart screen's title and, only when the trade helper reports no login, a login tip.
 * Tapping the bound login text opens the shopping cart page through AdNavigator.
 */
package fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xg.nine.R;

import common.BaiChuanTradeHelper;

public class ShoppingCartFragment extends fragment.base.BaseFragment implements View.OnClickListener {
	LinearLayout loginTipLayout=null;
	@BindView(R.id.tv_title)  TextView tvTitle;
	@BindView(R.id.textview_carts_tb_login)  TextView tvTBLogin;

	public ShoppingCartFragment() {
		super();
		this.title = "";
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_shopping_cart;
	}

	@Override
	public void initViews(View v) {
		tvTitle.setText(getString(R.string.nav_shopping_cart));
		loginTipLayout = (LinearLayout)v.findViewById(R.id.layout_carts_login_content);
		// Visibility is set once here. refreshLoginState repeats the same check later and does
		// nothing if initViews has not run.
		loginTipLayout.setVisibility(BaiChuanTradeHelper.checkLogin()?View.GONE:View.VISIBLE);
	}


	@Override
	public void onPageReady() {

	}

	public void onTbLogin(){
		common.AdNavigator.openShoppingCart(activity);
	}

	/**
	 * The annotation names no ids; the click on the login text is wired by
	 * ShoppingCartFragment_ViewBinding.
	 */
	@OnClick
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.textview_carts_tb_login:
				onTbLogin();
				break;
		}
	}

	public void refreshLoginState(){
		if(loginTipLayout!=null) loginTipLayout.setVisibility(BaiChuanTradeHelper.checkLogin() ? View.GONE : View.VISIBLE);
	}
}
