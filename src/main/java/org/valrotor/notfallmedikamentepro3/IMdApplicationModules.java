package org.valrotor.notfallmedikamentepro3;

/**
 * Interface containing the string constants of ALL modules.
 * Use this (through push or import) as implementation, so you have access to all module names as string from anywhere.
 */
public interface IMdApplicationModules {

    /** Name of the module MEDICATION as string */
    String MODULE_NAME_MEDICATION = "medication";

    /** Name of the module NOTES as string */
    String MODULE_NAME_NOTES = "notes";
}
