package cn.finalteam.loadingviewfinal.srl;

public final class R {
    public static final class attr {
        public static final int refreshLoadingColor=0x7f030181;
    }
    public static final class styleable {
        public static final int[] SwipeRefreshLayoutFinal=new int[]{
                0x7f030181
        };
        public static final int SwipeRefreshLayoutFinal_refreshLoadingColor=0;
    }
}
