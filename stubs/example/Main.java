/*
 * The host's part, played as Forge and Minecraft would: constructs the mod, decodes the density
 * function JSON file named first on the command line, and prints its value at each "x y z" given
 * after it, then its minimum, maximum and the JSON encoded again. Not part of the mod's jar.
 */
package example;

import com.google.gson.JsonParser;

import io.github.norrorio.landmarks.Landmarks;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.world.level.levelgen.DensityFunction;

public final class Main {
    public static void main(String[] args) throws IOException {
        new Landmarks();
        var function = DensityFunction.f_208218_.decode(JsonParser.parseString(Files.readString(Path.of(args[0]))));
        for (int i = 1; i + 2 < args.length; i += 3) {
            var pos = new DensityFunction.SinglePointContext(
                    Integer.parseInt(args[i]), Integer.parseInt(args[i + 1]), Integer.parseInt(args[i + 2]));
            System.out.println("at " + args[i] + " " + args[i + 1] + " " + args[i + 2] + ": " + function.m_207386_(pos));
        }
        System.out.println("minimum: " + function.m_207402_());
        System.out.println("maximum: " + function.m_207401_());
        System.out.println(DensityFunction.f_208218_.encode(function));
    }
}
