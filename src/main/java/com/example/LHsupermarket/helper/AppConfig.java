/*
 * Builds the URLs of the shop's server API by joining fixed base strings with action names. Most
 * methods append to a prefix ending in "act=" or "app=", or add "&act=" to the address base, so
 * each returns a complete request URL with its query. The methods hold no state and can be called
 * in any order.
 */
package com.example.LHsupermarket.helper;

public class AppConfig {


    // url of service
    private static final String APP_HOST = "http://www.store.example/api.php?app=member&act=";
    /**
     * The same member endpoint with no act parameter, which UserCenter returns unchanged.
     */
    private static final String APP_USER = "http://www.store.example/api.php?app=member";
    /**
     * The address endpoint; its methods add "&act=..." because the query already carries app=.
     */
    private static final String APP_ADDRESS = "http://www.store.example/api.php?app=my_address";
    /**
     * Ends in "app=", so each suffix names the app and may add "&act=": BuyerOrderView() yields
     * ...api.php?app=buyer_order&act=view.
     */
    private static final String APP_ORDER ="http://www.store.example/api.php?app=";
    /**
     * Ends in "act=" with no app parameter, so Myindex, GetInputsearch, Checkorder, Getbasket and
     * GetUpdateApp send only an act.
     */
    private static final String HOME_PAGE ="http://www.store.example/api.php?act=";
    private static final String CHESHI ="http://192.168.1.200/new_ahj/";

    /**
     * Public roots that are returned unchanged; unlike the private bases, they carry no api.php
     * query.
     */
    public static final String HOST = "http://test.store.example/";
    public static final String LIFE = "http://www.store.example/";


    /** 跳转至类列表activity的值 */
    public static int GET_CLASS_REQUEST = 1;

    /**访问注册URL**/
    public static String getRegister(){
        return APP_HOST+"register";
    }

    /**访问登录URL**/
    public static String getLogin(){
        return APP_HOST+"login";
    }

    public static String getPostnzm(){
        return APP_HOST+"postnzm";
    }

    /**登录后退出**/
    public static String getLogout(){
        return APP_HOST+"logout";
    }

    /**个人中心**/
    public static String UserCenter(){
        return APP_USER;
    }

    /**修改电话号码**/
    public static String UpdataTel(){
        return APP_HOST+"updataTel";
    }

    /**新的修改密码**/
    public static String UpdataPwNew(){
        return APP_HOST+"updataPwNew";
    }

    /**旧的修改密码**/
    public static String UpdataPw(){
        return APP_HOST+"updataPw";
    }

    /**账户 （余额）**/
    public static String Account(){
        return APP_HOST+"account";
    }

    /**地址**/
    public static String MyAddress(){
        return APP_ADDRESS;
    }

    /**添加**/
    public static String MyAddressAdd(){
        // Yields ...api.php?app=my_address&act=add; the other address methods differ only in the
        // act value.
        return APP_ADDRESS+"&act=add";
    }

    /**插入**/
    public static String MyAddressInsert(){
        return APP_ADDRESS+"&act=insert";
    }

    /**编辑**/
    public static String MyAddressEdit(){
        return APP_ADDRESS+"&act=edit";
    }

    /**更新**/
    public static String MyAddressUpdate(){
        return APP_ADDRESS+"&act=update";
    }

    /**删除**/
    public static String Drop(){
        // Despite the short name, this targets the address endpoint: act=drop on app=my_address,
        // not on the cart.
        return APP_ADDRESS+"&act=drop";
    }

    /**找回密码第一步**/
    public static String FindpassOne(){
        return APP_HOST+"findpassOne";
    }

    /**找回密码第二步**/
    public static String FindpassTwo(){
        return APP_HOST+"findpassTwo";
    }

    /**修改头像**/
    public static String UpdateHead(){
        return APP_HOST+"updateHead";
    }

    /**订单**/
    public static String BuyerOrder(){
        return APP_ORDER+"buyer_order";
    }

    /** 商品分类 */
    public static String GoodList() {
        return APP_ORDER +"goodlist";
    }

    /** 订单详情 */
    public static String BuyerOrderView() {
        return APP_ORDER +"buyer_order&act=view";
    }

    /**  再来一单 */
    public static String OneMoreOne() {
        // Goes to the cart app, giving app=cart&act=buyagain.
        return APP_ORDER+"cart&act=buyagain";
    }

    /** 取消订单提交 */
    public static String CancelSubmit() {
        return APP_ORDER+"buyer_order&act=cancel_order_submit";
    }

    /** 评论提交 */
    public static String EvaluateSubmit() {
        return APP_ORDER+"buyer_order&act=evaluate_submit";
    }

    /**  确认收货 */
    public static String ConfirmOrder() {
        return APP_ORDER+"buyer_order&act=confirm_order";
    }

    /** 搜索 */
    public static String GetInputsearch() {
        return HOME_PAGE+"inputsearch";
    }

    /** 商品详细 */
    public static String ProductDetails() {
        // Yields app=goods with no act.
        return APP_ORDER +"goods";
    }

    /** 加入购物车 */
    public static String GetAdd() {
        return APP_ORDER+"cart&act=add";
    }

    /**  待下单商品 */
    public static String ToShopping() {
        return APP_ORDER+"cart&act=to_shop";
    }

    /**  购物车 */
    public static String Cart() {
        // The base cart URL. GetAdd, ToShopping, DeleteShoppingCart, UpdateShoppingCart,
        // OneMoreOne and GetGoodsSpec use the same app=cart query with an added act.
        return APP_ORDER +"cart";
    }

    /**  删除购物车 */
    public static String DeleteShoppingCart() {
        return APP_ORDER+"cart&act=drop";
    }

    /**  更新购物车 */
    public static String UpdateShoppingCart() {
        return APP_ORDER+"cart&act=update";
    }

    /**  订单 */
    public static String Order() {
        return APP_ORDER +"order";
    }

    /**  特价 */
    public static String GolldListTeJia() {
        return APP_ORDER +"goodlist&act=tejia";
    }

    /**  生活服务 */
    public static String Serve() {
        return APP_ORDER +"goodlist&act=serve";
    }

    /**  我的收藏 */
    public static String MyFavorite() {
        return APP_ORDER +"my_favorite";
    }

    /**  我的收藏 添加 */
    public static String AddMyFavorite() {
        return APP_ORDER +"my_favorite&act=add";
    }

    /**  我的收藏 删除 */
    public static String DeleteMyFavorite() {
        return APP_ORDER +"my_favorite&act=drop";
    }

    // ----------------------------------- 我的优惠券 -----------------------------------
    /** 我的优惠券 */
    public static String MyCoupon(){
        return APP_ORDER+"my_coupon";
    }

    // ----------------------------------- 下单 -----------------------------------
    /** 下单。Order。 */
    public static String Gosubmit(){
        // Yields app=order&act=gosubmit; OrderBuynew uses the same order app with act=buynow.
        return APP_ORDER+"order&act=gosubmit";
    }

    /** 首页地址。 */
    public static String Myindex(){
        return HOME_PAGE+"myindex";
    }

    /**
     * 收银台
     */
    public static String Cashier() {
        return APP_ORDER+"cashier";
    }

    /**
     * 收银台的goto_pay
     */
    public static String CashierGotoPay() {
        return APP_ORDER+"cashier&act=goto_pay";
    }

    /**
     * 收银台的sftpay
     */
    public static String CashierSftpay() {
        return APP_ORDER+"cashier&act=sftpay";
    }

    /**
     * 收银台的checkorder
     */
    public static String Checkorder() {
        // Built on HOME_PAGE rather than the cashier app, so the query is act=checkorder with no
        // app parameter.
        return HOME_PAGE+"checkorder";
    }

    /**
     * getbasket
     */
    public static String Getbasket() {
        return HOME_PAGE+"getbasket";
    }

    /**
     * 收银台异步通知
     */
    public static String Notify() {
        // Yields app=cashier&act=notify, on the same app as CashierGotoPay and CashierSftpay.
        return APP_ORDER+"cashier&act=notify";
    }

    // ----------------------------------- 钱包 -----------------------------------
    /**
     * 明细列表
     */
    public static String Paylist() {
        return APP_ORDER+"my_money&act=paylist";
    }

    /**
     * 在线充值
     */
    public static String PayZxce() {
        // The act value here is "zxcz", so the URL ends app=my_money&act=zxcz.
        return APP_ORDER+"my_money&act=zxcz";
    }

    /**
     * 在线充值的goto_pay
     */
    public static String PayGotoPay() {
        return APP_ORDER+"my_money&act=goto_pay";
    }

    /**
     * 钱包的paylog
     */
    public static String Paylog() {
        return APP_ORDER+"my_money&act=paylog";
    }

    /**
     * 充值卡充值
     */
    public static String CardCz() {
        return APP_ORDER+"my_money&act=card_cz";
    }


    /**
     * 提现申请
     */
    public static String Txsq() {
        return APP_ORDER+"my_money&act=txsq";
    }

    /**
     * 社区 文章
     */
    public static String Article() {
        return APP_ORDER+"article";
    }

    /**
     * 第三方登录
     */
    public static String Authlogin() {
        // Built from APP_ORDER with "member&act=", which gives the same app=member&act=... form as
        // the APP_HOST methods.
        return APP_ORDER+"member&act=authlogin";
    }

    /**
     * 绑定用户
     */
    public static String Banduser() {
        return APP_ORDER+"member&act=banduser";
    }

    /**
     * 第三方手机发送验证码
     */
    public static String Authtel() {
        return APP_ORDER+"member&act=authtel";
    }

    /**
     * 修改密码
     */
    public static String Authpass() {
        return APP_ORDER+"member&act=authpass";
    }

    /**自动更新*/
    public static String GetUpdateApp(){
        return HOME_PAGE+"updateApp";
    }
    
    /**意见反馈*/
    public static String FeedBack(){
    	return APP_ORDER+"member&act=feedback";
    }
    /**社区文章列表*/
    public static String Listview(){
    	return APP_ORDER+"article&act=listview";
    }

    /**预售商品 */
    public static String Yushou(){
        return APP_ORDER+"goodlist&act=yushou";
    }

    /**直接下单*/
    public static String OrderBuynew(){
    	return APP_ORDER+"order&act=buynow";
    }
    /** 抢购商品*/
    public static String QiangGou(){
    	return APP_ORDER+"goodlist&act=qianggou";
    }

    /** 规格*/
    public static String GetGoodsSpec(){
        // Yields app=cart&act=getgoodsspec.
        return APP_ORDER+"cart&act=getgoodsspec";
    }

    /**
     * Yields app=member&act=need, the same form as getLogin and the other member actions.
     */
    public static String memberNeed(){
        return APP_ORDER+"member&act=need";
    }
}
