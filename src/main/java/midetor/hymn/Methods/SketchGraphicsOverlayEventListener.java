package midetor.hymn.Methods;

/**
 * Callbacks from the sketch overlay. Each flag reports whether undo, redo or clear can be used
 * right now.
 */
public interface SketchGraphicsOverlayEventListener {

    /**
     * 提供SketchGraphicsOverlay当前是否可undo事件
     * @param state
     */
    void onUndoStateChanged(boolean state);

    /**
     * 提供SketchGraphicsOverlay当前是否可redo事件
     * @param state
     */
    void onRedoStateChanged(boolean state);

    /**
     * 提供SketchGraphicsOverlay当前清除功能是否可用的事件
     * @param enabled
     */
    void onClearStateChanged(boolean enabled);

    /**
     * 提供SketchGraphicsOverlay当前绘制完成的事件
     */
    void onDrawingFinished();
}
