package cn.finalteam.loadingviewfinal.loadingview;

public final class R {
    public static final class attr {
        public static final int loadMoreMode=0x7f030114;
        public static final int loadMoreView=0x7f030115;
        public static final int noLoadMoreHideView=0x7f030138;
    }
    public static final class id {
        public static final int click=0x7f080165;
        public static final int pb_loading=0x7f0803af;
        public static final int scroll=0x7f0803e8;
        public static final int tv_loading_msg=0x7f08049b;
    }
    public static final class layout {
        public static final int loading_view_final_footer_default=0x7f0a00b9;
    }
    public static final class string {
        public static final int loading_view_click_loading_more=0x7f0e005d;
        public static final int loading_view_loading=0x7f0e005e;
        public static final int loading_view_net_error=0x7f0e005f;
        public static final int loading_view_no_more=0x7f0e0060;
    }
    public static final class styleable {
        public static final int[] LoadingViewFinal=new int[]{
                0x7f030114, 0x7f030115, 0x7f030138
        };
        public static final int LoadingViewFinal_loadMoreMode=0;
        public static final int LoadingViewFinal_loadMoreView=1;
        public static final int LoadingViewFinal_noLoadMoreHideView=2;
    }
}
