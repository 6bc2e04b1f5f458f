package unnamed;

/**
 * 点击监听接口
 */
public interface ConfirmListener {
    /**
     * 处理点击事件
     */
    void onClick();
}
