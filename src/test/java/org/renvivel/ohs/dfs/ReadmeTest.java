/*
 * Checks that a readme form built from an instrument settings file verifies its fields, renders
 * them as XML and comes back unchanged from Java serialization. createReadme writes a settings
 * file that declares five readme attributes, builds the Readme from it and keeps its attribute
 * array. fill sets values by position in that array, so the tests rely on the array following the
 * order PI, NIGHTS, SEEING, MODE, NOTE given in INSTRUMENT.README. Each test then compares the
 * verifyReport text line by line.
 */
package org.renvivel.ohs.dfs;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.renvivel.ohs.instruments.Instrument;
import org.renvivel.ohs.instruments.ReadmeAttribute;

class ReadmeTest
{
    @TempDir
    Path dir;
    Readme readme;
    ReadmeAttribute[] atts;

    @BeforeEach
    void createReadme() throws Exception
    {
        Path isf = dir.resolve("default.isf");
        // PI is limited to 10 characters and is compulsory, NIGHTS must be an integer and is
        // compulsory, SEEING must be a float, MODE must be one of IMG or SPEC, and NOTE has no
        // rule at all.
        Files.write(isf, Arrays.asList("INSTRUMENT.NAME \"IMG\"", "INSTRUMENT.VERSION \"2.5\"",
                "INSTRUMENT.README \"PI NIGHTS SEEING MODE NOTE\"",
                "README.PI.LABEL \"Principal investigator\"", "README.PI.MAXLEN \"10\"", "README.PI.COMPULSORY \"true\"",
                "README.NIGHTS.LABEL \"Nights\"", "README.NIGHTS.TYPE \"integer\"", "README.NIGHTS.COMPULSORY \"true\"",
                "README.SEEING.LABEL \"Seeing\"", "README.SEEING.TYPE \"float\"",
                "README.MODE.LABEL \"Mode\"", "README.MODE.VALUES \"IMG SPEC\"", "README.NOTE.LABEL \"Note\""));
        readme = Readme.createReadme(new Instrument(dir.toString(), isf.toString()));
        atts = readme.getRedmeAttributes();
    }

    /**
     * Sets only the first values.length attributes and leaves the rest as they were; passing more
     * values than there are attributes would throw ArrayIndexOutOfBoundsException.
     */
    void fill(String... values)
    {
        for (int i = 0; i < values.length; i++)
            atts[i].setValue(values[i]);
    }

    @Test
    void aFilledReadmeVerifiesPrintsAndReadsBack() throws Exception
    {
        // The version string "2.5" is expected back as the float 2.5.
        assertEquals(2.5f, readme.getIpVersion());
        // With no values set, only the two compulsory attributes are reported, in attribute order,
        // and each line ends with a newline.
        assertEquals("ERROR Not Defined:- Principal investigator\nERROR Not Defined:- Nights\n", readme.verifyReport());
        fill("Smith", "3", "0.8", "SPEC", "");
        // NOTE is left empty here, and because it is not compulsory the report stays empty.
        assertEquals("", readme.verifyReport());
        // Whitespace between tags is stripped, so the check does not depend on indentation; each
        // attribute name becomes an element holding Label and Data.
        assertTrue(readme.toAttributesXMLString().replaceAll(">\\s+<", "><").contains("<Readme><PI><Label>"
                + "Principal investigator</Label><Data>Smith</Data></PI><NIGHTS><Label>Nights</Label><Data>3</Data>"
                + "</NIGHTS><SEEING>"));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(readme);
        Readme back = (Readme)new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(readme.toAttributesXMLString(), back.toAttributesXMLString());
        // Index 1 is NIGHTS; emptying it in the deserialized copy must bring back its compulsory
        // error.
        back.getRedmeAttributes()[1].setValue("");
        assertEquals("ERROR Not Defined:- Nights\n", back.verifyReport());
    }

    @Test
    void eachRuleOfTheMetadataReportsItsAttribute()
    {
        // Smithsonian has 11 characters, over the limit of 10; 3.5 is not an integer; fast is not
        // a float; IFU is not in "IMG SPEC"; NOTE accepts any text.
        fill("Smithsonian", "3.5", "fast", "IFU", "anything at all");
        assertEquals("ERROR Invalid Data:- Principal investigator\nERROR Invalid Data:- Nights\n"
                + "ERROR Invalid Data:- Seeing\nERROR Invalid Data:- Mode\n", readme.verifyReport());
        // Smithsonia has exactly 10 characters and passes, -1e3 parses as a float, and a blank
        // NIGHTS counts as not defined rather than invalid.
        fill("Smithsonia", "  ", "-1e3", "IMG", "");
        assertEquals("ERROR Not Defined:- Nights\n", readme.verifyReport());
    }
}
