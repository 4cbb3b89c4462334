/*
 * Checks the eleven density function types end to end. A Landmarks instance is built once, before
 * all tests, and JSON is then decoded through DensityFunction.f_208218_ as the host decodes
 * world-generation files. decodeAsHostDoes checks encoding, array filling and visitor mapping
 * before a test asserts values or bounds. Tests that build functions from constructors feed them
 * Probe arguments whose values and bounds they choose.
 */
package io.github.norrorio.landmarks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import io.github.norrorio.landmarks.density.feature.constants.FeatureMaxX;
import io.github.norrorio.landmarks.density.feature.constants.FeatureOriginZ;
import io.github.norrorio.landmarks.density.operations.AddAlongY;
import io.github.norrorio.landmarks.density.operations.Invert;
import io.github.norrorio.landmarks.density.operations.MaxAlongY;
import io.github.norrorio.landmarks.density.operations.MinAlongY;
import io.github.norrorio.landmarks.density.operations.MulAlongY;
import io.github.norrorio.landmarks.density.operations.Negate;
import io.github.norrorio.landmarks.density.operations.Power;
import io.github.norrorio.landmarks.density.operations.Select;
import io.github.norrorio.landmarks.density.operations.Shift;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Optional;
import java.util.function.ToDoubleFunction;

import net.minecraft.util.KeyDispatchDataCodec;
import net.minecraft.world.level.levelgen.DensityFunction;
import net.minecraft.world.level.levelgen.DensityFunction.FunctionContext;
import net.minecraft.world.level.levelgen.DensityFunction.SinglePointContext;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class LandmarksTest {
    /**
     * Its y of 99 lies outside every y range the along-Y tests name, so their results come only
     * from the y values those operations sample themselves.
     */
    private static final FunctionContext POS = new SinglePointContext(1, 99, 2);
    private static final double INF = Double.POSITIVE_INFINITY;

    /** Stands in for Minecraft's noises: a value that changes with position, within given bounds. */
    private record Probe(ToDoubleFunction<FunctionContext> value, double min, double max)
            implements DensityFunction.SimpleFunction {
        /**
         * Unbounded on both sides, for tests that check values and not bounds.
         */
        Probe(ToDoubleFunction<FunctionContext> value) {
            this(value, -INF, INF);
        }

        @Override
        public double m_207386_(FunctionContext pos) {
            return value.applyAsDouble(pos);
        }

        @Override
        public double m_207402_() {
            return min;
        }

        @Override
        public double m_207401_() {
            return max;
        }

        @Override
        public KeyDispatchDataCodec<? extends DensityFunction> m_214023_() {
            // A Probe has no codec, so it cannot be encoded: f_208218_.encode would throw a
            // NullPointerException asking the null for f_216232_. Probes are therefore built
            // directly and never passed through decodeAsHostDoes.
            return null;
        }
    }

    /**
     * The registry the constructor fills is static, so one construction serves every test. Without
     * it, every "landmarks:" type decodes as unknown.
     */
    @BeforeAll
    static void startAsForgeDoes() {
        new Landmarks();
    }

    /**
     * A plain decode without the checks of decodeAsHostDoes, for JSON that must fail or that is
     * checked only for its value.
     */
    private static DensityFunction decode(String json) {
        return DensityFunction.f_208218_.decode(JsonParser.parseString(json));
    }

    private static DensityFunction constant(double value) {
        return DensityFunction.f_208218_.decode(new JsonPrimitive(value));
    }

    /**
     * A primitive counts as one constant; an object counts as one function plus the functions
     * under each field except "type", whose string would otherwise count too. Every other field is
     * treated as a function. For {"type": "landmarks:shift", "input": {"type": "landmarks:negate",
     * "argument": 5}, "x_shift": 1} the count is 1 + (1 + 1) + 1 = 4.
     */
    private static int functionsIn(JsonElement json) {
        return json.isJsonPrimitive() ? 1 : 1 + json.getAsJsonObject().entrySet().stream()
                .filter(entry -> !entry.getKey().equals("type")).mapToInt(entry -> functionsIn(entry.getValue())).sum();
    }

    /**
     * Decodes the JSON and checks what every type must do besides computing: it encodes back to
     * that JSON, hands itself to the provider, and is rebuilt unchanged by a visitor that sees each
     * function in it once.
     */
    private static DensityFunction decodeAsHostDoes(String text) {
        var json = JsonParser.parseString(text);
        var function = DensityFunction.f_208218_.decode(json);
        // Gson compares JSON objects regardless of key order and compares numbers by value, so an
        // encoded 2.0 matches the 2 written in the source.
        assertEquals(json, DensityFunction.f_208218_.encode(function));

        var densities = new double[4];
        var handed = new ArrayList<Object>();
        // The provider records what it is handed instead of filling the array. The first call must
        // pass the very array given and the function itself, so the function leaves the filling to
        // the provider.
        function.m_207362_(densities, (array, filler) -> {
            handed.add(array);
            handed.add(filler);
        });
        assertSame(densities, handed.get(0));
        assertSame(function, handed.get(1));

        var visited = new ArrayList<DensityFunction>();
        // The visitor returns what it is given, so mapping must rebuild an equal function. The
        // number of visits must match functionsIn, for example 4 for the shift row of the table
        // below.
        var rebuilt = function.m_207456_(visiting -> {
            visited.add(visiting);
            return visiting;
        });
        assertEquals(function, rebuilt);
        assertEquals(functionsIn(json), visited.size());
        return function;
    }

    @Test
    void startRegistersEveryTypeTheExampleNests() throws Exception {
        // The path is relative to the working directory. Decoding fails if any type nested in the
        // file is unregistered, and at POS the result must come to 5.
        var function = decodeAsHostDoes(Files.readString(Path.of("stubs/example/landmarks.json")));
        assertEquals(5.0, function.m_207386_(POS));
    }

    /**
     * Each row gives the JSON, its value at POS, its minimum and its maximum. The along-Y rows
     * sample y 0 through 3 inclusive, so four samples of 2 sum to 8 and multiply to 16. The select
     * row's condition -1 picks argument2, while its bounds span both branches, 1 to 2.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', textBlock = """
            {"type": "landmarks:add_along_y", "argument": 2, "min_y": 0, "max_y": 3}                   | 8     | 0     | Infinity
            {"type": "landmarks:mul_along_y", "argument": 2, "min_y": 0, "max_y": 3}                   | 16    | -Infinity | Infinity
            {"type": "landmarks:max_along_y", "argument": 2, "min_y": 0, "max_y": 3}                   | 2     | -Infinity | 2
            {"type": "landmarks:min_along_y", "argument": 2, "min_y": 0, "max_y": 3}                   | 2     | 2     | Infinity
            {"type": "landmarks:invert", "argument": 4}                                                | 0.25  | 0.25  | 0.25
            {"type": "landmarks:negate", "argument": 3}                                                | -3    | -3    | -3
            {"type": "landmarks:power", "argument1": 2, "argument2": 3}                                | 8     | 8     | 8
            {"type": "landmarks:select", "condition": -1, "argument1": 1, "argument2": 2}              | 2     | 1     | 2
            {"type": "landmarks:shift", "input": {"type": "landmarks:negate", "argument": 5}, "x_shift": 1} | -5 | -5    | -5
            """)
    void eachOperationComputesAndBoundsItsValue(String json, double value, double min, double max) {
        var function = decodeAsHostDoes(json);
        assertEquals(value, function.m_207386_(POS));
        assertEquals(min, function.m_207402_());
        assertEquals(max, function.m_207401_());
    }

    @Test
    void featureMaxXHoldsTheValueItIsCreatedWith() {
        // Both decoded forms give 0. create returns a function holding the given value, here 4,
        // while the decoded one still gives 0. The created function's bounds are ±3.0E7 whatever
        // its value.
        var decoded = (FeatureMaxX) decodeAsHostDoes("{\"type\": \"landmarks:feature_max_x\"}");
        assertEquals(4.0, decoded.create(4.0).m_207386_(POS));
        assertEquals(0.0, decoded.m_207386_(POS));
        assertEquals(0.0, decode("{\"type\": \"landmarks:feature_max_x\"}").m_207386_(POS));
        assertEquals(-3.0E7, decoded.create(4.0).m_207402_());
        assertEquals(3.0E7, decoded.create(4.0).m_207401_());
    }

    @Test
    void featureOriginZHoldsTheValueItIsCreatedWith() {
        // The same contract as feature_max_x above, for feature_origin_z.
        var decoded = (FeatureOriginZ) decodeAsHostDoes("{\"type\": \"landmarks:feature_origin_z\"}");
        assertEquals(4.0, decoded.create(4.0).m_207386_(POS));
        assertEquals(0.0, decoded.m_207386_(POS));
        assertEquals(0.0, decode("{\"type\": \"landmarks:feature_origin_z\"}").m_207386_(POS));
        assertEquals(-3.0E7, decoded.create(4.0).m_207402_());
        assertEquals(3.0E7, decoded.create(4.0).m_207401_());
    }

    @Test
    void alongYSamplesEachIntegerYTruncatedTowardZeroAtThisXAndZ() {
        // The probe writes position in decimal digits, y + 10x + 100z, which at POS is 210 + y.
        // The ends 2.9 and 4.1 truncate to y 2 through 4, giving 212, 213 and 214. In the last
        // check, -2.9 truncates toward zero to -2, not -3, and 0.5 to 0, giving 208, 209 and 210.
        var argument = new Probe(pos -> pos.m_207114_() + 10 * pos.m_207115_() + 100 * pos.m_207113_());
        var from = constant(2.9);
        var to = constant(4.1);
        assertEquals(212 + 213 + 214, new AddAlongY(argument, from, to).m_207386_(POS));
        assertEquals(212.0 * 213 * 214, new MulAlongY(argument, from, to).m_207386_(POS));
        assertEquals(214, new MaxAlongY(argument, from, to).m_207386_(POS));
        assertEquals(212, new MinAlongY(argument, from, to).m_207386_(POS));
        assertEquals(208 + 209 + 210, new AddAlongY(argument, constant(-2.9), constant(0.5)).m_207386_(POS));
    }

    @Test
    void alongYOverAnEmptyRangeGivesTheIdentityOfEach() {
        // The probe fails the test if it is ever sampled. The ends 5 and 4.9 truncate to 5 and 4,
        // an empty range, so each operation must return its identity without sampling.
        var argument = new Probe(pos -> fail("sampled an empty range"));
        var from = constant(5);
        var to = constant(4.9);
        assertEquals(0.0, new AddAlongY(argument, from, to).m_207386_(POS));
        assertEquals(1.0, new MulAlongY(argument, from, to).m_207386_(POS));
        assertEquals(-INF, new MaxAlongY(argument, from, to).m_207386_(POS));
        assertEquals(INF, new MinAlongY(argument, from, to).m_207386_(POS));
    }

    @Test
    void boundsFollowEachArgumentsRange() {
        // Invert over [-4, -2] spans 1/-2 = -0.5 to 1/-4 = -0.25, and over [2, 4] it spans 0.25 to
        // 0.5. A range holding 0, such as [-1, 1], gets infinite bounds. AddAlongY's minimum is -∞
        // for the argument range [-1, 2] and 0 for [0.5, 2].
        assertEquals(-0.5, new Invert(new Probe(pos -> -3, -4, -2)).m_207402_());
        assertEquals(-0.25, new Invert(new Probe(pos -> -3, -4, -2)).m_207401_());
        assertEquals(0.25, new Invert(new Probe(pos -> 3, 2, 4)).m_207402_());
        assertEquals(0.5, new Invert(new Probe(pos -> 3, 2, 4)).m_207401_());
        assertEquals(-INF, new Invert(new Probe(pos -> 1, -1, 1)).m_207402_());
        assertEquals(INF, new Invert(new Probe(pos -> 1, -1, 1)).m_207401_());
        assertEquals(-INF, new AddAlongY(new Probe(pos -> -1, -1, 2), constant(0), constant(2)).m_207402_());
        assertEquals(0.0, new AddAlongY(new Probe(pos -> 1, 0.5, 2), constant(0), constant(2)).m_207402_());

        // Negate maps [-1, 3] to [-3, 1]. Power with base [2, 3] and exponent [1, 2] spans 2^1 = 2
        // to 3^2 = 9. Shift keeps its input's bounds.
        assertEquals(-3, new Negate(new Probe(pos -> 0, -1, 3)).m_207402_());
        assertEquals(1, new Negate(new Probe(pos -> 0, -1, 3)).m_207401_());
        assertEquals(2, new Power(new Probe(pos -> 2, 2, 3), new Probe(pos -> 1, 1, 2)).m_207402_());
        assertEquals(9, new Power(new Probe(pos -> 2, 2, 3), new Probe(pos -> 1, 1, 2)).m_207401_());
        var shifted = new Shift(new Probe(pos -> 0, -7, 8), Optional.empty(), Optional.empty(), Optional.empty());
        assertEquals(-7, shifted.m_207402_());
        assertEquals(8, shifted.m_207401_());
    }

    @Test
    void selectEvaluatesOnlyTheChosenBranch() {
        var never = new Probe(pos -> fail("evaluated the branch not chosen"));
        // A condition of 0 picks argument1 and -0.5 picks argument2. The probe in the branch not
        // taken fails the test if it is computed.
        assertEquals(1, new Select(constant(0), constant(1), never).m_207386_(POS));
        assertEquals(2, new Select(constant(-0.5), never, constant(2)).m_207386_(POS));
    }

    @Test
    void shiftRoundsEachOffsetAsMathRoundAndTakesAnAbsentOneAsZero() {
        // The input reads back the shifted position as x·10^6 + y·10^3 + z. At (10, 20, 30), an x
        // offset of 2.5 rounds to 3 and a y offset of -2.5 rounds to -2 (Math.round rounds halves
        // up), giving 13_018_030. With byX as both the x and z offset, each reads 10, giving
        // 20_020_040. This shows every offset is read at the unshifted position.
        var input = new Probe(pos -> pos.m_207115_() * 1e6 + pos.m_207114_() * 1e3 + pos.m_207113_());
        var at = new SinglePointContext(10, 20, 30);
        assertEquals(13_018_030, new Shift(input, Optional.of(constant(2.5)), Optional.of(constant(-2.5)),
                Optional.empty()).m_207386_(at));
        var byX = new Probe(pos -> pos.m_207115_());
        assertEquals(20_020_040, new Shift(input, Optional.of(byX), Optional.empty(), Optional.of(byX)).m_207386_(at));
    }

    @Test
    void aMissingFieldOrAnUnknownTypeFailsNamingIt() {
        // The first JSON lacks argument2 and the second names an unregistered type. Each error
        // message must name what is wrong.
        var missing = assertThrows(JsonParseException.class,
                () -> decode("{\"type\": \"landmarks:power\", \"argument1\": 2}"));
        assertTrue(missing.getMessage().contains("argument2"), missing.getMessage());
        var unknown = assertThrows(JsonParseException.class, () -> decode("{\"type\": \"landmarks:square\"}"));
        assertTrue(unknown.getMessage().contains("landmarks:square"), unknown.getMessage());
    }
}
