// Opens up the AndroidSVG internals the app reads. The app was written against a modified AndroidSVG
// module whose internals were public; the published com.caverock:androidsvg-aar:1.4 keeps them
// package-private. Run by exec-maven-plugin (pom.xml, execution "open-androidsvg") right after
// unpack-aars.sh has put the AAR classes into target/classes:
//     java -cp asm.jar OpenAndroidSvg.java <classes dir>
// It rewrites <classes dir>/com/caverock/androidsvg/*.class in place with ASM:
// 1. makes public (class flags and every InnerClasses entry) the classes SVG$SvgObject,
//    SVG$SvgElementBase, SVG$SvgElement, SVG$SvgConditionalContainer, SVG$Box, SVG$Svg and the
//    members SVG.rootElement, SvgElementBase.id, SvgElement.boundingBox,
//    SvgConditionalContainer.children, Box.toRectF();
// 2. adds a public field `android.graphics.Path path` to SVG$SvgElement, set by SVGAndroidRenderer's
//    render(Path|Rect|Circle|Ellipse|Line|PolyLine|Polygon) to the path it builds for the element
//    (in the element's user space, like boundingBox; both are filled in only by rendering).
// Nothing else changes. Running it on already patched classes does nothing.
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Set;

public class OpenAndroidSvg {
    static final String P = "com/caverock/androidsvg/";
    static final String ELEMENT = P + "SVG$SvgElement";
    static final Set<String> CLASSES = Set.of(P + "SVG$SvgObject", P + "SVG$SvgElementBase", ELEMENT,
            P + "SVG$SvgConditionalContainer", P + "SVG$Box", P + "SVG$Svg");
    static final Set<String> MEMBERS = Set.of(P + "SVG.rootElement", P + "SVG$SvgElementBase.id",
            ELEMENT + ".boundingBox", P + "SVG$SvgConditionalContainer.children", P + "SVG$Box.toRectF");

    static int open(int access) {
        return (access & ~(Opcodes.ACC_PRIVATE | Opcodes.ACC_PROTECTED)) | Opcodes.ACC_PUBLIC;
    }

    public static void main(String[] args) throws Exception {
        Path dir = Paths.get(args[0], P);
        // the published SvgElement class names no android.graphics.Path; a patched one does
        if (new String(Files.readAllBytes(dir.resolve("SVG$SvgElement.class")), "ISO-8859-1").contains("Landroid/graphics/Path;")) {
            System.out.println("AndroidSVG classes already opened");
            return;
        }
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dir, "*.class")) {
            for (Path file : files) {
                ClassReader reader = new ClassReader(Files.readAllBytes(file));
                ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS);
                reader.accept(new Opener(writer), 0);
                Files.write(file, writer.toByteArray());
            }
        }
        System.out.println("opened AndroidSVG internals in " + dir);
    }

    static class Opener extends ClassVisitor {
        String name;

        Opener(ClassVisitor next) {
            super(Opcodes.ASM9, next);
        }

        @Override
        public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
            this.name = name;
            super.visit(version, CLASSES.contains(name) ? open(access) : access, name, signature, superName, interfaces);
        }

        @Override
        public void visitInnerClass(String name, String outerName, String innerName, int access) {
            super.visitInnerClass(name, outerName, innerName, CLASSES.contains(name) ? open(access) : access);
        }

        @Override
        public FieldVisitor visitField(int access, String field, String descriptor, String signature, Object value) {
            return super.visitField(MEMBERS.contains(name + "." + field) ? open(access) : access, field, descriptor, signature, value);
        }

        @Override
        public MethodVisitor visitMethod(int access, String method, String descriptor, String signature, String[] exceptions) {
            MethodVisitor mv = super.visitMethod(MEMBERS.contains(name + "." + method) ? open(access) : access,
                    method, descriptor, signature, exceptions);
            if (!name.equals(P + "SVGAndroidRenderer") || !method.equals("render")) {
                return mv;
            }
            // render(X obj): after `path = makePathAndBoundingBox(obj)` or `new PathConverter(obj.d).getPath()`
            // also store the path: obj.path = path (obj is local 1).
            return new MethodVisitor(Opcodes.ASM9, mv) {
                @Override
                public void visitMethodInsn(int opcode, String owner, String called, String desc, boolean itf) {
                    super.visitMethodInsn(opcode, owner, called, desc, itf);
                    if (called.equals("makePathAndBoundingBox") || (called.equals("getPath") && owner.endsWith("$PathConverter"))) {
                        super.visitInsn(Opcodes.DUP);
                        super.visitVarInsn(Opcodes.ALOAD, 1);
                        super.visitInsn(Opcodes.SWAP);
                        super.visitFieldInsn(Opcodes.PUTFIELD, ELEMENT, "path", "Landroid/graphics/Path;");
                    }
                }
            };
        }

        @Override
        public void visitEnd() {
            if (name.equals(ELEMENT)) {
                super.visitField(Opcodes.ACC_PUBLIC, "path", "Landroid/graphics/Path;", null, null).visitEnd();
            }
            super.visitEnd();
        }
    }
}
