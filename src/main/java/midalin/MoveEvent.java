/*
 * Holds one map transfer: a source tile on one map, a destination tile on another map, and an
 * activated flag. Maps and coordinates are fixed at construction; only activated can change
 * afterward, through setActivated().
 */
package midalin;

//マップ移動イベントを表すクラス
public class MoveEvent {
    //移動元マップ
    private Map fromMap;
    //移動元のX座標
    private int fromTileX;
    //移動元のY座標
    private int fromTileY;
    //移動先マップ
    private Map toMap;
    //移動先のX座標
    private int toTileX;
    //移動先のY座標
    private int toTileY;
    //有効かどうかのフラグ
    private boolean activated;
    //コンストラクタ
    public MoveEvent(Map fromMap, int fromTileX, int fromTileY, Map toMap, int toTileX, int toTileY, boolean activated) {
        // The maps are stored by reference, so the event sees later changes to those Map objects.
        this.fromMap = fromMap;
        this.fromTileX = fromTileX;
        this.fromTileY = fromTileY;
        this.toMap = toMap;
        this.toTileX = toTileX;
        this.toTileY = toTileY;
        this.activated = activated;
    }
    //#以下アクセサメソッド
    public Map getFromMap() {
        return fromMap;
    }
    public int getFromTileX() {
        return fromTileX;
    }
    public int getFromTileY() {
        return fromTileY;
    }
    public Map getToMap() {
        return toMap;
    }
    public int getToTileX() {
        return toTileX;
    }
    public int getToTileY() {
        return toTileY;
    }
    public boolean isActivated() {
        return activated;
    }
    public void setActivated(boolean activated) {
        this.activated = activated;
    }
}
