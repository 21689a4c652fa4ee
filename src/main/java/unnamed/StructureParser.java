/*
 * Parses comma-separated text into house layout, device position and simulation result objects.
 * parseHouseData keeps rows whose type is in the structureTypes map and builds each one through
 * parseStructure and parsePoints. Along the way it tracks the coordinate bounds in the minX, maxX,
 * minY and maxY fields, which it resets first and widens by a margin at the end. parseDeviceResult
 * and parseSimulationResult are separate line-by-line readers that never touch those fields. The
 * three public parsers read their whole input from memory and log an IOException rather than throw
 * it.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.VisibleForTesting;

import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.DevicePosition;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.HouseData;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.HouseObjectDirection;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationData;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationResult;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.StructureData;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.StructureType;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.inject.Inject;

/**
 * Structure parser class
 */
public class StructureParser {
    /**
     * Log tag passed to SensitiveLogger with every parse error.
     */
    private static final String TAG = "o7e";
    
    /**
     * Minimum token count for a device row; a row with exactly one more token also sets the ONT
     * flag.
     */
    private static final int MIN_TOKEN_COUNT = 5;
    
    private static final String YES_VALUE = "yes";
    
    private static final String TRUE_VALUE = "true";
    
    private static final String X_COORDINATE_HEADER = "x_coordinate";
    
    /**
     * Direction column; the check in parseHouseData that a row has more than 13 fields guarantees
     * it exists.
     */
    private static final int DIRECTION_INDEX = 12;
    
    private static final int POINT_INDEX_START = 6;
    
    /**
     * Room name column, read only when a row has at least 18 fields.
     */
    private static final int ROOM_NAME_INDEX = 17;
    
    private final Map<String, StructureType> structureTypes;
    
    /**
     * Bounds of all points parsed since the last reset in parseHouseData; because they start at 0,
     * the box always contains the origin.
     */
    private int minX;
    
    private int maxX;
    
    private int minY;
    
    private int maxY;
    
    /**
     * Added on every side of the bounds, in the same units as the parsed coordinates.
     */
    private static final int MAP_MARGIN = 1000;
    
    private static final int TYPE_COLUMN = 2;
    
    private static final int DEVICE_TYPE_COLUMN = 3;
    
    private static final int DEVICE_NAME_COLUMN = 4;
    
    private static final int X1_COLUMN = 5;

    private static final int Y1_COLUMN = 6;

    /**
     * Rows need more than this many fields (at least 14), so columns 0 to 12 can be read without
     * further checks.
     */
    private static final int COLUMN_LIMIT = 13;

    /**
     * Minimum number of fields for a simulation row, covering columns 0 to 5.
     */
    private static final int SIMULATION_FIELD_COUNT = 6;

    private static final int SIMULATION_EXTERIOR_COLUMN = 5;
    
    @Inject
    @Keep
    public StructureParser() {
        // Keys are stored lowercased with Locale.ROOT, and every lookup lowercases the same way,
        // so type names match without regard to case and without locale-specific rules such as the
        // Turkish dotted i. "TV_wall_center" maps to ONT, and parseHouseData filters those rows
        // out.
        this.structureTypes = new HashMap<String, StructureType>();
        structureTypes.put("nonBearingWall"
                .toLowerCase(Locale.ROOT), StructureType.NONBEARINGWALL);
        structureTypes.put("bearingWall"
                .toLowerCase(Locale.ROOT), StructureType.BEARINGWALL);
        structureTypes.put("window"
                .toLowerCase(Locale.ROOT), StructureType.WINDOW);
        structureTypes.put("door"
                .toLowerCase(Locale.ROOT), StructureType.DOOR);
        structureTypes.put("sofa"
                .toLowerCase(Locale.ROOT), StructureType.SOFA);
        structureTypes.put("kitchen"
                .toLowerCase(Locale.ROOT), StructureType.KITCHEN);
        structureTypes.put("desk"
                .toLowerCase(Locale.ROOT), StructureType.DESK);
        structureTypes.put("teapoy"
                .toLowerCase(Locale.ROOT), StructureType.TEAPOY);
        structureTypes.put("toilets"
                .toLowerCase(Locale.ROOT), StructureType.TOILETS);
        structureTypes.put("bed"
                .toLowerCase(Locale.ROOT), StructureType.BED);
        structureTypes.put("tv"
                .toLowerCase(Locale.ROOT), StructureType.TV);
        structureTypes.put("TV_wall_center"
                .toLowerCase(Locale.ROOT), StructureType.ONT);
        structureTypes.put("room"
                .toLowerCase(Locale.ROOT), StructureType.ROOM);
    }
    
        /**
         * Column indices for device-result rows; parsePoints and parseSimulationResult also use
         * these and the structure column constants purely for their numeric values.
         */
        private static final int MIN_FIELD_COUNT = 5;
        
        private static final int SCORE_COLUMN = 4;
        
        private static final int X_COLUMN = 2;
        
        private static final int Y_COLUMN = 3;
        
        private static final int Z_COLUMN = 6;
        
        private static final int G2P4_COLUMN = 7;
        
        private static final int G5_COLUMN = 8;
        
        private static final int EXTERIOR_COLUMN = 9;

    /**
     * Reads four corners from the column pairs (2,3), (6,7), (8,9) and (4,5), in that order. The
     * int cast truncates each float toward zero, so 12.7 becomes 12 and -3.9 becomes -3. Every
     * corner widens the shared bounds, which are never reset here, so the bounds carry over from
     * the last parseHouseData call.
     */
    private List<Point> parsePoints(String[] fields) {
        int pointX = (int) SdkStringUtils.parseFloat(fields[TYPE_COLUMN]);
        int pointY = (int) SdkStringUtils.parseFloat(fields[DEVICE_TYPE_COLUMN]);
        minX = Math.min(minX, pointX);
        maxX = Math.max(maxX, pointX);
        minY = Math.min(minY, pointY);
        maxY = Math.max(maxY, pointY);

        List<Point> points = new ArrayList<Point>(4);
        points.add(new Point(pointX, pointY));

        pointX = (int) SdkStringUtils.parseFloat(fields[Y1_COLUMN]);
        pointY = (int) SdkStringUtils.parseFloat(fields[G2P4_COLUMN]);
        minX = Math.min(minX, pointX);
        maxX = Math.max(maxX, pointX);
        minY = Math.min(minY, pointY);
        maxY = Math.max(maxY, pointY);
        points.add(new Point(pointX, pointY));

        pointX = (int) SdkStringUtils.parseFloat(fields[G5_COLUMN]);
        pointY = (int) SdkStringUtils.parseFloat(fields[EXTERIOR_COLUMN]);
        minX = Math.min(minX, pointX);
        maxX = Math.max(maxX, pointX);
        minY = Math.min(minY, pointY);
        maxY = Math.max(maxY, pointY);
        points.add(new Point(pointX, pointY));

        pointX = (int) SdkStringUtils.parseFloat(fields[DEVICE_NAME_COLUMN]);
        pointY = (int) SdkStringUtils.parseFloat(fields[X1_COLUMN]);
        minX = Math.min(minX, pointX);
        maxX = Math.max(maxX, pointX);
        minY = Math.min(minY, pointY);
        maxY = Math.max(maxY, pointY);
        points.add(new Point(pointX, pointY));
        return points;
    }
    
    /**
     * parse a structure data line
     *
     * @param fields data singleLine
     * @return StructureData
     */
    @VisibleForTesting
    protected StructureData parseStructure(String[] fields) {
        StructureData structure = new StructureData();
        structure.setId(fields[0]);
        String typeString = fields[1];
        // An unknown type yields a null type; parseHouseData filters such rows out before calling,
        // but a direct call does not.
        structure.setType(structureTypes.get(typeString.toLowerCase(Locale.ROOT)));
        structure.setDirection(HouseObjectDirection.createHouseObjectDirection(fields[DIRECTION_INDEX]));
        
        // As a side effect, this also widens the parser's shared bounds.
        List<Point> points = parsePoints(fields);
        structure.setPoints(points);
        
        // String.split drops trailing empty strings, so a row whose room name is empty ends at 17
        // or fewer fields and leaves the room name unset.
        if (fields.length > ROOM_NAME_INDEX) {
            structure.setRoomName(fields[ROOM_NAME_INDEX]);
        }
        return structure;
        
    }
    
    /**
     * parse a String to the device positions of a SimulationResult
     *
     * @param simulationString String
     * @return SimulationResult
     */
    public SimulationResult parseDeviceResult(String simulationString) {
        // The input must not be null: there is no null check, and getBytes would throw a
        // NullPointerException.
        ByteArrayInputStream stream = new ByteArrayInputStream(simulationString.getBytes(StandardCharsets.UTF_8));
        SimulationResult simulationResult = new SimulationResult();
        List<DevicePosition> deviceList = new ArrayList<DevicePosition>();

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            String line = reader.readLine();
            while (line != null) {
                // Quotes are stripped before splitting, so a quoted value that contains a comma is
                // still split at that comma.
                String singleLine = line.replaceAll("\"", "");
                String[] tokens = singleLine.split(",");
                // Skips the header row, whose first token is "device", and any row with fewer than
                // five tokens; column 1 is never read.
                if (!"device".equals(tokens[0]) && tokens.length >= MIN_TOKEN_COUNT) {
                    DevicePosition device = new DevicePosition();
                    device.setDeviceType(tokens[0]);
                    device.setXCoordinate(SdkStringUtils.parseFloat(tokens[X_COLUMN]));
                    device.setYCoordinate(SdkStringUtils.parseFloat(tokens[Y_COLUMN]));
                    // The score comes from column 4, with 0 passed as the fallback.
                    device.setScore(SdkStringUtils.parseIntOrDefault(tokens[SCORE_COLUMN], 0));

                    // The ONT flag is set only when there are exactly six tokens and column 5
                    // equals "ONT" exactly; with seven or more tokens it keeps its default.
                    if (tokens.length == MIN_TOKEN_COUNT + 1) {
                        device.setOnt("ONT".equals(tokens[SCORE_COLUMN + 1]));
                    }

                    deviceList.add(device);
                }
                line = reader.readLine();
            }

        } catch (IOException e) {
            // Rows collected before the exception are still returned below.
            SensitiveLogger.error(TAG, "failed to parseDeviceResult: IOException");
        }

        simulationResult.setDevicePositions(deviceList);

        return simulationResult;
    }

    /**
     * parse a String to a HouseData
     *
     * @param houseDataString String
     * @return HouseData
     */
    public HouseData parseHouseData(String houseDataString) {
        // A null input returns an empty HouseData with no structure list and no bounds set.
        if (houseDataString == null) {
            return new HouseData();
        }

        // Resets the shared bounds so a previous call does not leak into this one, and starting
        // from 0 keeps the origin inside the box. Example: x values from 200 to 5000 give minX 0
        // and maxX 5000, so the min and max points get x values of -1000 and 6000.
        minX = 0;
        minY = 0;
        maxX = 0;
        maxY = 0;

        HouseData houseData = new HouseData();
        List<StructureData> structureDataList = new LinkedList<StructureData>();
        houseData.setStructureDataList(structureDataList);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
            new ByteArrayInputStream(houseDataString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8))) {
            String line = reader.readLine();
            while (line != null) {
                // Unlike parseDeviceResult, this does not strip quotes, so a quoted type or header
                // field would not match.
                String[] fields = line.split(",");
                // skip the header, unknown types and ONT markers
                if (fields.length > COLUMN_LIMIT && !"id".equals(fields[0])
                    && structureTypes.containsKey(fields[1].toLowerCase(Locale.ROOT))
                    && StructureType.ONT != structureTypes.get(fields[1].toLowerCase(Locale.ROOT))) {
                    structureDataList.add(parseStructure(fields));
                }
                line = reader.readLine();
            }
        } catch (IOException e) {
            SensitiveLogger.error(TAG, "parseHouseData error: IOException");
        }
        // After an exception, the bounds reflect only the rows read before it.
        houseData.setMinPoint(new Point(minX - MAP_MARGIN,  minY - MAP_MARGIN));
        houseData.setMaxPoint(new Point(maxX + MAP_MARGIN,  maxY + MAP_MARGIN));
        return houseData;
    }

    /**
     * parse simulation result
     * @param simulationString simulation string
     */
    public SimulationResult parseSimulationResult(String simulationString) {
        // simulationString must not be null, for the same reason as in parseDeviceResult.
        ByteArrayInputStream stream = new ByteArrayInputStream(simulationString.getBytes(StandardCharsets.UTF_8));
        SimulationResult simulationResult = new SimulationResult();
        List<SimulationData> simulationDataList = new ArrayList<SimulationData>();

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            String line = reader.readLine();
            // The range trackers start at 0, so the reported range always includes 0: values of
            // -40 and -70 give a min of -70 and a max of 0.
            float g2p4Min = 0;
            float g5Min = 0;
            float g2p4Max = 0;
            float g5Max = 0;
            while (line != null) {
                String[] fields = line.split(",");
                if (fields.length >= SIMULATION_FIELD_COUNT && !X_COORDINATE_HEADER.equals(fields[0])) {
                    SimulationData simulationData = new SimulationData();
                    simulationData.setXCoordinate(SdkStringUtils.parseFloat(fields[0]));
                    simulationData.setYCoordinate(SdkStringUtils.parseFloat(fields[1]));
                    simulationData.setZCoordinate(SdkStringUtils.parseFloat(fields[2]));
                    // Exterior is true only for an exact lowercase "yes" or "true"; "Yes" or
                    // "TRUE" yields false.
                    simulationData.setExterior(YES_VALUE.equals(fields[SIMULATION_EXTERIOR_COLUMN]) || TRUE_VALUE.equals(fields[SIMULATION_EXTERIOR_COLUMN]));

                    // Column 3 feeds the G2P4 value and column 4 the G5 value; the constants are
                    // used here only for their numbers.
                    float g2p4 = SdkStringUtils.parseFloat(fields[DEVICE_TYPE_COLUMN]);
                    float g5 = SdkStringUtils.parseFloat(fields[DEVICE_NAME_COLUMN]);
                    g2p4Min = Math.min(g2p4Min, g2p4);
                    g2p4Max = Math.max(g2p4Max, g2p4);
                    g5Min = Math.min(g5Min, g5);
                    g5Max = Math.max(g5Max, g5);

                    simulationData.setG2P4Value(g2p4);
                    simulationData.setG5Value(g5);
                    simulationDataList.add(simulationData);
                }
                line = reader.readLine();
            }

            // These setters run only if reading finishes; after an IOException the result comes
            // back without its data list or ranges.
            simulationResult.setDataList(simulationDataList);
            simulationResult.setG2P4MinValue(g2p4Min);
            simulationResult.setG2P4MaxValue(g2p4Max);
            simulationResult.setG5MinValue(g5Min);
            simulationResult.setG5MaxValue(g5Max);
        } catch (IOException e) {
            SensitiveLogger.error(TAG, "failed to parse SimulationResult: IOException");
        }

        return simulationResult;
    }
    
}
