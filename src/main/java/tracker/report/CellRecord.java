package tracker.report;

/**
 * One modem slot of the device; its cell id is the slot's IMEI ("" when it cannot be read).
 */
public final class CellRecord {

    private final String cellId;

    public CellRecord(String cellId) {
        this.cellId = cellId;
    }

    public String getCellId() {
        return cellId;
    }
}
