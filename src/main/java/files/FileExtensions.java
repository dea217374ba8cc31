package files;

import collectionutils.m_2;

import java.io.File;

import m6.g_2;

abstract class FileExtensions extends DeleteStopwatchUseCase {
    /**
     * Works on the last path element only, as File.getName returns it; the directory part never
     * reaches g_2.Z.
     */
    public static String getNameWithoutExtension(File file) {
        m_2.f(file, "<this>");
        String name = file.getName();
        m_2.e(name, "name");
        return g_2.Z(name, '.', "");
    }
}
